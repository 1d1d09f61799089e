/*
 * Persists chat sessions as one JSON document in app-private storage and keeps the current session
 * id in shared preferences. Every mutating call reads the whole list from disk, changes it in
 * memory, rewrites the file and then updates the current id, so each change starts from the last
 * saved copy. List order matters because saving writes only the first entries, so callers keep
 * sessions newest first.
 */
package com.cyriro.app.data

import android.content.Context
import android.content.SharedPreferences
import com.cyriro.app.model.ChatMessage
import com.cyriro.app.model.ChatSession
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID

object ChatHistoryStore {
    private const val PREFS = "cyriro_chat_prefs"
    private const val KEY_CURRENT = "current_chat_session_id"
    private const val FILE_NAME = "chat_sessions.json"
    /**
     * Applied on save to list position, not to timestamps: entries at positions 51 and later are
     * not written.
     */
    private const val MAX_SESSIONS = 50

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun file(context: Context) = File(context.filesDir, FILE_NAME)

    fun loadSessions(context: Context): List<ChatSession> {
        val f = file(context)
        // No file yet means no history, not an error.
        if (!f.exists()) return emptyList()
        return try {
            val root = JSONObject(f.readText())
            val arr = root.optJSONArray("sessions") ?: JSONArray()
            buildList {
                for (i in 0 until arr.length()) {
                    // Non-object items are skipped and missing fields fall back to defaults, so a
                    // partly damaged file still loads what it can.
                    val o = arr.optJSONObject(i) ?: continue
                    val msgs = mutableListOf<ChatMessage>()
                    val marr = o.optJSONArray("messages") ?: JSONArray()
                    for (j in 0 until marr.length()) {
                        val m = marr.optJSONObject(j) ?: continue
                        msgs.add(ChatMessage(role = m.optString("role", "user"), content = m.optString("content", "")))
                    }
                    add(
                        ChatSession(
                            id = o.optString("id", ""),
                            title = o.optString("title", "新对话"),
                            createdAt = o.optLong("createdAt", 0),
                            updatedAt = o.optLong("updatedAt", 0),
                            messages = msgs
                        )
                    )
                }
            }
        } catch (_: Exception) {
            // An unreadable file is kept aside, so the next save does not overwrite its sessions.
            f.renameTo(File(context.filesDir, "$FILE_NAME.bad"))
            emptyList()
        }
    }

    fun saveSessions(context: Context, sessions: List<ChatSession>) {
        try {
            val arr = JSONArray()
            sessions.take(MAX_SESSIONS).forEach { s ->
                val marr = JSONArray()
                s.messages.forEach { m ->
                    marr.put(JSONObject().put("role", m.role).put("content", m.content))
                }
                arr.put(
                    JSONObject()
                        .put("id", s.id)
                        .put("title", s.title)
                        .put("createdAt", s.createdAt)
                        .put("updatedAt", s.updatedAt)
                        .put("messages", marr)
                )
            }
            // Any exception while building or writing is swallowed, so the caller is never told
            // that a save failed.
            file(context).writeText(JSONObject().put("sessions", arr).toString())
        } catch (_: Exception) {
        }
    }

    fun getCurrentId(context: Context): String? =
        prefs(context).getString(KEY_CURRENT, null)?.takeIf { it.isNotBlank() }

    fun setCurrentId(context: Context, id: String) {
        prefs(context).edit().putString(KEY_CURRENT, id).apply()
    }

    fun createSession(context: Context, title: String = "新对话"): ChatSession {
        val now = System.currentTimeMillis()
        val session = ChatSession(
            id = UUID.randomUUID().toString(),
            title = title,
            createdAt = now,
            updatedAt = now,
            messages = mutableListOf()
        )
        val list = loadSessions(context).toMutableList()
        // New sessions go to the front so the cap in saveSessions keeps them.
        list.add(0, session)
        saveSessions(context, list)
        setCurrentId(context, session.id)
        return session
    }

    fun upsert(context: Context, session: ChatSession) {
        // The stored copy gets a fresh timestamp, while the caller's object keeps its old one.
        val updated = session.copy(updatedAt = System.currentTimeMillis())
        val list = loadSessions(context).toMutableList()
        val idx = list.indexOfFirst { it.id == session.id }
        if (idx >= 0) list[idx] = updated else list.add(0, updated)
        // Sorting by the new timestamp moves this session to the top, so the cap drops the least
        // recently updated ones; with 50 saved sessions, upserting a new id gives 51 and the one
        // updated longest ago is not written.
        saveSessions(context, list.sortedByDescending { it.updatedAt })
        setCurrentId(context, session.id)
    }

    fun delete(context: Context, id: String) {
        val list = loadSessions(context).filterNot { it.id == id }
        saveSessions(context, list)
        if (getCurrentId(context) == id) {
            // If the current session was deleted, the current id moves to the first remaining
            // session in saved order, or becomes blank when none remain.
            setCurrentId(context, list.firstOrNull()?.id ?: "")
        }
    }
}
