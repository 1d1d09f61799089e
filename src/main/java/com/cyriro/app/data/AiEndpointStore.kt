/*
 * Keeps a user-editable list of AI backend endpoints as one JSON array in SharedPreferences, plus
 * the URL of the last endpoint that answered. Each list edit reads the whole list through load,
 * changes it in memory and writes it back through save, so the stored order follows priority. load
 * and activeEndpoints never return an empty list: a missing, unparseable or fully filtered list,
 * or one with nothing enabled, falls back to the built-in default endpoint.
 */
package com.cyriro.app.data

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 管理多个 AI 后端端点（名称、地址、启用状态、优先级）。
 *
 * 持久化在 SharedPreferences：`ai_endpoints`
 */
object AiEndpointStore {

    private const val PREFS = "ai_endpoints"
    private const val KEY_LIST = "endpoints"
    private const val KEY_LAST_SUCCESS = "last_success_url"

    private val gson = Gson()

    /** 内置默认端点 —— 云服务器，列表为空时作为保底项 */
    fun defaultEndpoint(): AiEndpoint = AiEndpoint(
        id = "default",
        name = DEFAULT_NAME,
        url = DEFAULT_URL,
        enabled = true,
        priority = 0
    )

    fun load(context: Context): List<AiEndpoint> {
        val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LIST, null)
        if (raw == null) {
            // Nothing saved yet: the default is returned but not written, so it becomes stored
            // only once an edit calls save.
            return listOf(defaultEndpoint())
        }
        return try {
            val type = object : TypeToken<List<AiEndpoint>>() {}.type
            val list: List<AiEndpoint> = gson.fromJson(raw, type) ?: emptyList()
            // 过滤空 url 或空 id 的端点
            val cleaned = list.filter { it.url.isNotBlank() && it.id.isNotBlank() }
                .sortedBy { it.priority }
            // Entries with a blank id or URL are dropped; if none remain, or parsing throws, the
            // caller still gets the default endpoint.
            if (cleaned.isEmpty()) listOf(defaultEndpoint()) else cleaned
        } catch (e: Exception) {
            listOf(defaultEndpoint())
        }
    }

    /**
     * sortedBy is stable, so entries with equal priority keep the order the caller passed in.
     */
    fun save(context: Context, list: List<AiEndpoint>) {
        // 按 priority 排序后保存
        val ordered = list.sortedBy { it.priority }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LIST, gson.toJson(ordered))
            .apply()
    }

    /**
     * 返回“要尝试的端点列表”。规则：
     *  • 跳过 enabled=false 的端点
     *  • 至少返回 1 个（默认端点）
     */
    fun activeEndpoints(context: Context): List<AiEndpoint> {
        val all = load(context)
        val active = all.filter { it.enabled }
        // If every stored endpoint is disabled, the default is returned anyway, so callers always
        // have something to try.
        return if (active.isEmpty()) listOf(defaultEndpoint()) else active
    }

    fun lastSuccess(context: Context): String? {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LAST_SUCCESS, null)
    }

    fun recordSuccess(context: Context, url: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LAST_SUCCESS, url)
            .apply()
    }

    // ===== 列表操作 =====

    fun add(context: Context, name: String, url: String) {
        val list = load(context).toMutableList()
        val clean = url.trim().trimEnd('/') + "/"
        if (list.any { it.url == clean }) return
        // load is never empty, so a maximum always exists and the new entry sorts last, e.g.
        // priorities 0 and 1 give it 2; with nothing stored yet, the default is saved alongside
        // it.
        val maxPriority = list.maxOfOrNull { it.priority } ?: 0
        list.add(
            AiEndpoint(
                id = "ep_${System.currentTimeMillis()}",
                name = name.trim().ifBlank { "端点 ${list.size + 1}" },
                url = clean,
                enabled = true,
                priority = maxPriority + 1
            )
        )
        save(context, list)
    }

    fun remove(context: Context, id: String) {
        save(context, load(context).filter { it.id != id })
    }

    fun setEnabled(context: Context, id: String, enabled: Boolean) {
        save(context, load(context).map {
            if (it.id == id) it.copy(enabled = enabled) else it
        })
    }

    fun move(context: Context, id: String, up: Boolean) {
        val list = load(context).toMutableList()
        val idx = list.indexOfFirst { it.id == id }
        // Index neighbours are priority neighbours because load sorts by priority; both positions
        // and priority values are swapped, e.g. A(1) at 0 and B(2) at 1 with B moved up give B(1)
        // and A(2). An unknown id or a move past either end returns without saving.
        if (idx < 0) return
        val target = if (up) idx - 1 else idx + 1
        if (target < 0 || target >= list.size) return
        val a = list[idx]
        val b = list[target]
        // 交换优先级
        list[idx] = b.copy(priority = a.priority)
        list[target] = a.copy(priority = b.priority)
        save(context, list)
    }

    // ===== helpers =====

    fun hostOf(url: String): String {
        return try {
            val trimmed = url.trimEnd('/')
            val afterScheme = trimmed.substringAfter("://", trimmed)
            afterScheme.substringBefore('/')
        } catch (e: Exception) {
            url
        }
    }

    const val DEFAULT_NAME = "云服务器"
    const val DEFAULT_URL = "http://203.0.113.14/cyriro/"
}
