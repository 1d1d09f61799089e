/*
 * Stores knowledge bases and their entries as Gson-serialized JSON arrays in one shared
 * preferences file. The list of bases sits under one key, and each base's entries sit under a key
 * built from its id, so deleting a base clears both in one edit. Each write reloads the current
 * list, changes it and writes it back with apply. Reads return items newest first by creation
 * time.
 */
package com.cyriro.app.data

import android.content.Context
import com.cyriro.app.model.KbEntry
import com.cyriro.app.model.KnowledgeBase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class KnowledgeBaseStore(private val context: Context) {
    private val prefs = context.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val kbKey = "knowledge_bases"

    // ----- KnowledgeBase CRUD -----

    fun listKbs(): List<KnowledgeBase> {
        // The TypeToken keeps the generic element type, so Gson builds KnowledgeBase objects
        // rather than untyped maps.
        val type = object : TypeToken<List<KnowledgeBase>>() {}.type
        val raw: List<KnowledgeBase>? = try {
            val json = prefs.getString(kbKey, "[]") ?: "[]"
            gson.fromJson<List<KnowledgeBase>>(json, type)
        } catch (_: Exception) {
            // A stored string that fails to parse reads as an empty list, and the next createKb
            // then writes a list holding only the new base.
            null
        }
        // raw is also null when the stored JSON is a literal null, and the elvis operator covers
        // that case too.
        return (raw ?: emptyList()).sortedByDescending { it.createdAt }
    }

    fun getKb(id: String): KnowledgeBase? = listKbs().firstOrNull { it.id == id }

    fun createKb(name: String, subject: String, desc: String): KnowledgeBase {
        val kb = KnowledgeBase(
            id = UUID.randomUUID().toString(),
            name = name.trim(),
            subject = subject.trim(),
            desc = desc.trim(),
            createdAt = System.currentTimeMillis()
        )
        val list = listKbs().toMutableList()
        list.add(0, kb)
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate listKbs already returns the new base.
        prefs.edit().putString(kbKey, gson.toJson(list)).apply()
        return kb
    }

    fun deleteKb(id: String) {
        val list = listKbs().filter { it.id != id }
        prefs.edit()
            .putString(kbKey, gson.toJson(list))
            .remove(entriesKey(id))
            .apply()
    }

    // ----- KbEntry CRUD (per KB) -----

    private fun entriesKey(kbId: String) = "kb_entries_$kbId"

    fun listEntries(kbId: String): List<KbEntry> {
        val type = object : TypeToken<List<KbEntry>>() {}.type
        val raw: List<KbEntry>? = try {
            val json = prefs.getString(entriesKey(kbId), "[]") ?: "[]"
            gson.fromJson<List<KbEntry>>(json, type)
        } catch (_: Exception) {
            null
        }
        return (raw ?: emptyList()).sortedByDescending { it.createdAt }
    }

    fun addEntry(
        kbId: String,
        title: String,
        content: String,
        type: String,
        fileName: String = "",
        fileBase64: String = ""
    ): KbEntry {
        val entry = KbEntry(
            id = UUID.randomUUID().toString(),
            kbId = kbId,
            title = title.trim(),
            content = content.trim(),
            type = type,
            fileName = fileName.trim(),
            fileBase64 = fileBase64,
            createdAt = System.currentTimeMillis()
        )
        val list = listEntries(kbId).toMutableList()
        list.add(0, entry)
        prefs.edit().putString(entriesKey(kbId), gson.toJson(list)).apply()
        return entry
    }

    fun deleteEntry(kbId: String, entryId: String) {
        val list = listEntries(kbId).filter { it.id != entryId }
        prefs.edit().putString(entriesKey(kbId), gson.toJson(list)).apply()
    }

    /** Simple keyword search across title, content, and file name. */
    fun searchEntries(kbId: String, keyword: String): List<KbEntry> {
        // A blank or whitespace-only keyword returns every entry of the base. Otherwise the
        // keyword is trimmed and matched case-insensitively as a substring, so " cell " matches
        // the title "Cell Biology".
        val kw = keyword.trim()
        if (kw.isEmpty()) return listEntries(kbId)
        return listEntries(kbId).filter {
            it.title.contains(kw, ignoreCase = true) ||
                it.content.contains(kw, ignoreCase = true) ||
                it.fileName.contains(kw, ignoreCase = true)
        }
    }
}
