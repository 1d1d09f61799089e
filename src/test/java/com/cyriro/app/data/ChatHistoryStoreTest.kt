package com.cyriro.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatHistoryStoreTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onlyTheFiftyNewestSessionsAreKept() {
        val created = (1..51).map { ChatHistoryStore.createSession(app, "对话 $it").id }
        val kept = ChatHistoryStore.loadSessions(app).map { it.id }
        assertEquals(50, kept.size)
        assertEquals(created.drop(1).reversed(), kept)
    }

    @Test
    fun deletingTheCurrentSessionFallsBackToTheNextOrToNone() {
        val older = ChatHistoryStore.createSession(app, "旧").id
        val newer = ChatHistoryStore.createSession(app, "新").id

        ChatHistoryStore.delete(app, older)
        assertEquals(newer, ChatHistoryStore.getCurrentId(app))
        val other = ChatHistoryStore.createSession(app, "另一个").id
        ChatHistoryStore.delete(app, other)
        assertEquals(newer, ChatHistoryStore.getCurrentId(app))
        ChatHistoryStore.delete(app, newer)
        assertNull(ChatHistoryStore.getCurrentId(app))
    }
}
