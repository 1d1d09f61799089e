/*
 * Checks KnowledgeBaseStore.searchEntries: the query is trimmed and matched case-insensitively
 * against title, content and file name, only within the knowledge base whose id is given. Three
 * entries of the first base contain "fraction" in one of those fields, one does not, and the
 * second base holds a same-titled entry that must stay out of the result.
 */
package com.cyriro.app.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KnowledgeBaseStoreTest {

    @Test
    fun searchMatchesTitleContentOrFileNameIgnoringCaseWithinOneBase() {
        val store = KnowledgeBaseStore(RuntimeEnvironment.getApplication())
        val kb = store.createKb("数学", "数学", "")
        val other = store.createKb("物理", "物理", "")
        store.addEntry(kb.id, "Fraction 规则", "通分", "text")
        store.addEntry(kb.id, "笔记", "分数的 fraction 约分", "text")
        store.addEntry(kb.id, "图片", "", "file", fileName = "FRACTION.png")
        store.addEntry(kb.id, "几何", "三角形", "text")
        store.addEntry(other.id, "fraction", "", "text")

        assertEquals(setOf("Fraction 规则", "笔记", "图片"), store.searchEntries(kb.id, " fraction ").map { it.title }.toSet())
        // A blank query, after trimming, returns every entry of the base: four here.
        assertEquals(4, store.searchEntries(kb.id, "  ").size)
    }
}
