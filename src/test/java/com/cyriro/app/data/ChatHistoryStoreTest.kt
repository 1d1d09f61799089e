/*
 * Checks ChatHistoryStore's file-backed sessions: the cap on kept sessions, which session becomes
 * current after a delete, and recovery from a damaged chat_sessions.json in filesDir. loadSessions
 * lists newest first. A partly readable file keeps its readable sessions on the next save; a file
 * that does not parse is set aside first.
 */
package com.cyriro.app.data

import java.io.File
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
        // Of 51 sessions the oldest is dropped, and the 50 kept are listed newest first.
        val created = (1..51).map { ChatHistoryStore.createSession(app, "对话 $it").id }
        val kept = ChatHistoryStore.loadSessions(app).map { it.id }
        assertEquals(50, kept.size)
        assertEquals(created.drop(1).reversed(), kept)
    }

    @Test
    fun deletingTheCurrentSessionFallsBackToTheNextOrToNone() {
        val older = ChatHistoryStore.createSession(app, "旧").id
        val newer = ChatHistoryStore.createSession(app, "新").id

        // Deleting a session that is not current leaves newer current.
        ChatHistoryStore.delete(app, older)
        assertEquals(newer, ChatHistoryStore.getCurrentId(app))
        val other = ChatHistoryStore.createSession(app, "另一个").id
        // other, current after its creation, falls back to newer; deleting the last session leaves
        // no current id.
        ChatHistoryStore.delete(app, other)
        assertEquals(newer, ChatHistoryStore.getCurrentId(app))
        ChatHistoryStore.delete(app, newer)
        assertNull(ChatHistoryStore.getCurrentId(app))
    }

    @Test
    fun aDamagedFileLosesNoReadableSessionOnTheNextSave() {
        val file = File(app.filesDir, "chat_sessions.json")
        // Session "a" has one readable message and one number, and a bare string stands where a
        // session belongs; only the unreadable parts are skipped.
        file.writeText("""{"sessions":[{"id":"a","messages":[{"role":"user","content":"hi"},3]},"x"]}""")
        val created = ChatHistoryStore.createSession(app).id
        // The new session comes first, then "a" with just its readable message.
        assertEquals(listOf(created, "a"), ChatHistoryStore.loadSessions(app).map { it.id })
        assertEquals("hi", ChatHistoryStore.loadSessions(app)[1].messages.single().content)

        // A file that does not parse at all is kept aside, not overwritten.
        file.writeText("""{"sessions":[{"id":"b"""")
        ChatHistoryStore.createSession(app)
        // The unparseable text is moved to chat_sessions.json.bad before the new save.
        assertEquals("""{"sessions":[{"id":"b"""", File(app.filesDir, "chat_sessions.json.bad").readText())
    }
}
