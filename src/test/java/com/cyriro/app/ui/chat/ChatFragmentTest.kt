/*
 * Robolectric tests that drive the chat tab of MainActivity against a MockWebServer and then check
 * both the bubbles on screen and the JSON bodies the server received. The dispatcher answers the
 * teacher list, OCR and chat paths, and three mutable fields steer it between and within tests:
 * failing, failBody and ocrCount. Each test first calls openChat, which launches the activity
 * once, switches to the chat tab and waits until the server's teacher list and port are shown.
 * After that, send performs one round trip, and requests or chatBody read back the recorded
 * traffic in arrival order.
 */
package com.cyriro.app.ui.chat

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.data.ChatHistoryStore
import com.cyriro.app.data.KnowledgeBaseStore
import com.cyriro.app.data.SkillStore
import com.cyriro.app.data.StudentProfileStore
import com.cyriro.app.data.TeacherRegistry
import com.cyriro.app.data.UserProgress
import com.cyriro.app.model.Assignment
import com.cyriro.app.model.ChatMessage
import com.cyriro.app.model.ChatSession
import com.cyriro.app.model.GradingItem
import com.cyriro.app.useEndpoint
import com.cyriro.app.util.MarkdownRenderer
import com.cyriro.app.waitUntil
import com.cyriro.app.launchMain
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The reply holds bold markdown and a numbered list, so the rendered bubble must carry
     * StyleSpans and differ from the raw text.
     */
    private val reply = "**答案**\n\n1. 12+7=19"
    /**
     * When set, every path, the teacher list included, gets a 500 carrying failBody, because the
     * dispatcher checks this flag before it looks at the path.
     */
    private var failing = false
    private var failBody = ""
    /**
     * Each recognize call gets its own text, so the order in which attachments were OCR'd can be
     * read back from the chat body.
     */
    private var ocrCount = 0
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TeacherRegistry.teachers = TeacherRegistry.DEFAULT_TEACHERS
        TeacherRegistry.currentTeacherId = TeacherRegistry.DEFAULT_TEACHERS.first().id
        server.dispatcher = object : Dispatcher() {
            // Paths are matched by suffix, so the /cyriro/ prefix never matters, and
            // api/chat/teachers is tested before the catch-all that serves every chat request with
            // the fixed reply.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                failing -> MockResponse().setResponseCode(500).setBody(failBody)
                request.path!!.endsWith("api/chat/teachers") -> MockResponse().setBody(
                    """{"teachers":[{"id":"zhou_wenjie_math","name":"周文杰","subject":"高中数学"},
                       {"id":"lin_xiaoyu_chinese","name":"林晓雨","subject":"初中语文"}]}"""
                )
                // The pre-increment runs before interpolation, so the first call answers ocr-1 and
                // the second ocr-2.
                request.path!!.endsWith("api/recognize") -> MockResponse().setBody("""{"text":"ocr-${++ocrCount}"}""")
                else -> MockResponse().setBody(JSONObject().put("reply", reply).toString())
            }
        }
        server.start()
        // The /cyriro/ base path of this server is handed to useEndpoint; the tests expect the
        // app's later requests to arrive at this dispatcher.
        useEndpoint(ctx, server.url("/cyriro/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun openChat(teachers: Int = 2): ChatFragment {
        // The activity is launched only on the first call; a later call reuses it unless a test
        // has reassigned activity.
        if (!::activity.isInitialized) activity = launchMain().get()
        activity.findViewById<View>(R.id.nav_center).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val f = activity.supportFragmentManager.findFragmentById(R.id.tabcontent) as ChatFragment
        // Expects two rows from the server, or one when the fallback teacher is shown, and a link
        // status naming this server's port, so a stale screen cannot satisfy it.
        waitUntil { f.list(R.id.teacher_list).childCount == teachers && f.text(R.id.link_status).contains("${server.port}") }
        return f
    }

    private fun ChatFragment.list(id: Int) = requireView().findViewById<LinearLayout>(id)
    private fun ChatFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun ChatFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    /**
     * Bubble i is child i of the message list, so the user message and its reply take two
     * consecutive indexes.
     */
    private fun ChatFragment.bubble(i: Int) = list(R.id.msg_list).getChildAt(i) as TextView
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * This always acts on the newest dialog, so successive picks walk into nested dialogs.
     */
    private fun pick(i: Int) = shadowOf(dialog()).clickOnItem(i)
    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sends [text] and waits until the reply (or error) bubble is typed out. */
    private fun ChatFragment.send(text: String) {
        val before = list(R.id.msg_list).childCount
        requireView().findViewById<EditText>(R.id.chat_input).setText(text)
        click(R.id.btn_send)
        // Two new children means the user bubble and the reply or error bubble; five idle seconds
        // then let the typing animation finish.
        waitUntil { list(R.id.msg_list).childCount == before + 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    /** Every request the server has received so far, in order. */
    private fun requests() = generateSequence { server.takeRequest(100, TimeUnit.MILLISECONDS) }.toList()

    /**
     * Uses the last chat request; the endsWith check skips api/chat/teachers and api/recognize.
     */
    private fun chatBody(reqs: List<RecordedRequest> = requests()) =
        JSONObject(reqs.last { it.path!!.endsWith("api/chat") }.body.readUtf8())

    @Test
    fun sendsToTheChosenTeacherAndTypesTheRenderedReply() {
        val f = openChat()
        // Row 1 is the second teacher from the dispatcher's list, which is why the body must name
        // lin_xiaoyu_chinese.
        f.list(R.id.teacher_list).getChildAt(1).performClick()
        f.requireView().findViewById<EditText>(R.id.chat_input).setText("12+7=?")
        f.click(R.id.btn_send)
        assertEquals("12+7=?", f.bubble(0).text.toString())
        // While the request is in flight, the send button shows the sending label.
        assertEquals(ctx.getString(R.string.chat_sending), f.text(R.id.btn_send))
        waitUntil { f.list(R.id.msg_list).childCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        val shown = f.bubble(1).text as Spanned
        assertEquals(MarkdownRenderer.render(reply).toString(), shown.toString())
        assertTrue(shown.getSpans(0, shown.length, StyleSpan::class.java).isNotEmpty())
        // A null runnable shows that the typing effect has run to its end.
        assertNull(f.typingRunnable)
        assertEquals(ctx.getString(R.string.chat_send), f.text(R.id.btn_send))
        // Starting from fresh preferences, one answered chat earns exactly one XP_CHAT award.
        assertEquals(UserProgress.XP_CHAT, UserProgress.xp(ctx))
        val body = chatBody()
        assertEquals("lin_xiaoyu_chinese", body.getString("teacherId"))
        assertEquals("glm-4-flash", body.getString("model"))
        assertEquals("standard", body.getString("thinking_depth"))
        assertEquals("12+7=?", body.getJSONArray("messages").getJSONObject(0).getString("content"))
    }

    @Test
    fun modelAndDepthAreLockedBelowTheirLevels() {
        val f = openChat()
        // At the starting level, item 1 is refused: the toast names the chosen model and the
        // selector keeps glm-4-flash.
        f.click(R.id.model_selector); pick(1)
        assertEquals(ctx.getString(R.string.chat_model_glm_plus), ShadowToast.getTextOfLatestToast())
        f.click(R.id.depth_selector); pick(2)
        assertEquals(ctx.getString(R.string.chat_depth_deep), ShadowToast.getTextOfLatestToast())
        assertEquals(ctx.getString(R.string.chat_model_glm_flash), f.text(R.id.model_selector))

        // Adding xpForLevel(5) lifts the level far enough that the same picks are accepted.
        UserProgress.addXp(ctx, UserProgress.xpForLevel(5))
        f.click(R.id.model_selector); pick(1)
        f.click(R.id.depth_selector); pick(2)
        f.send("hi")
        val body = chatBody()
        assertEquals("glm-4-plus", body.getString("model"))
        assertEquals("deep", body.getString("thinking_depth"))
    }

    @Test
    fun serverFailuresFallBackToBuiltInTeacherAndShowTheReason() {
        // The first open loads two teachers; after failing is set, the second open reloads the tab
        // and must fall back to a single built-in row.
        openChat()
        failing = true
        val f = openChat(teachers = 1)
        // Child 1 of the teacher row is the TextView holding the teacher's name.
        assertTrue(f.list(R.id.teacher_list).getChildAt(0).let { it as LinearLayout; (it.getChildAt(1) as TextView).text.contains("周文杰") })
        f.send("hi")
        // The error text comes from the status code when the body has no readable reason, and the
        // send button is enabled again.
        assertEquals(ctx.getString(R.string.chat_error, "HTTP 500"), f.bubble(1).text.toString())
        assertTrue(f.requireView().findViewById<View>(R.id.btn_send).isEnabled)

        // The server's own reason for an error reply is read: a missing model key is named.
        failBody = """{"code":"LLM_KEY_MISSING","message":"no key"}"""
        f.send("hi")
        // Bubble 3 is the reply to the second send, now naming the missing key.
        assertEquals(ctx.getString(R.string.chat_error, ctx.getString(R.string.chat_error_key)), f.bubble(3).text.toString())
    }

    @Test
    fun skillKnowledgeBaseProfileMistakesAndEarlierChatsGoAlong() {
        val kbs = KnowledgeBaseStore(ctx)
        val kb = kbs.createKb("函数", "数学", "")
        kbs.addEntry(kb.id, "定义域", "使式子有意义的x", "text")
        kbs.addEntry(kb.id, "讲义", "", "file", fileName = "讲义.pdf")
        StudentProfileStore(ctx).create("小明", "高一", "数学", "物理", "650", "粗心")
        val repo = AssignmentRepository(ctx)
        // Both records carry a wrong answer; the messages check below expects the mathematics
        // question before the physics one.
        repo.saveAssignment(Assignment(id = 1, subject = "数学", createdAt = "2024-05-02 10:00", items = listOf(GradingItem("1+1=", "3", "2"))))
        repo.saveAssignment(Assignment(id = 2, subject = "物理", createdAt = "2024-04-01 09:00", items = listOf(GradingItem("g=", "8", "9.8"))))
        // createSession starts a new current session, so "old" counts as an earlier chat that can
        // be added as context.
        ChatHistoryStore.upsert(ctx, ChatSession("old", "旧对话", 0, 0, listOf(ChatMessage("user", "旧问题"), ChatMessage("assistant", "旧回答"))))
        ChatHistoryStore.createSession(ctx)

        val f = openChat()
        // The system prompt check below expects position 2 of this list to select
        // BUILTIN_SKILLS[1].
        f.click(R.id.skill_selector); pick(2)
        f.click(R.id.kb_selector); pick(1)
        f.click(R.id.profile_selector); pick(1)
        // The two context picks are expected to add the wrong-answer records and then the earlier
        // session, which are checked in the messages below.
        f.click(R.id.btn_context); pick(0); press(AlertDialog.BUTTON_POSITIVE)
        f.click(R.id.btn_context); pick(1); pick(0)
        assertEquals(ctx.getString(R.string.chat_context_added), ShadowToast.getTextOfLatestToast())
        f.send("帮我复习")

        val body = chatBody()
        val system = body.getString("system")
        // A text entry appears as title and content joined by a full-width colon; the file entry
        // contributes only its file name.
        listOf(SkillStore.BUILTIN_SKILLS[1].promptTemplate, "定义域：使式子有意义的x", "讲义.pdf", "小明", "弱项：物理").forEach {
            assertTrue(it, system.contains(it))
        }
        val messages = body.getJSONArray("messages")
        val contents = (0 until messages.length()).map { messages.getJSONObject(it).getString("content") }
        assertTrue(contents[0].contains("1+1=") && contents[1].contains("g="))
        // The earlier session's messages keep their order after the two record messages, and the
        // new question comes last.
        assertEquals(listOf("旧问题", "旧回答", "帮我复习"), contents.drop(2))
        assertEquals("assistant", messages.getJSONObject(3).getString("role"))
    }

    @Test
    fun attachmentsAreReadInOrderAndSentWithTheirText() {
        // Granting the camera permission lets item 0 start the camera directly, with no permission
        // prompt.
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        val f = openChat()
        // Each picker starts an activity for result, and the helper answers that exact intent with
        // RESULT_OK and data.
        fun attach(item: Int, data: Intent) {
            f.click(R.id.btn_attach); pick(item)
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        }
        // The file is written into the cache dir so the app can read the bytes back through the
        // file Uri.
        fun file(name: String, text: String) = Intent().setData(Uri.fromFile(File(ctx.cacheDir, name).apply { writeText(text) }))
        // A camera result carries its Bitmap in the "data" extra.
        attach(0, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        attach(1, file("page.jpg", "IMG-GALLERY"))
        attach(2, file("notes.txt", "hello"))
        attach(1, file("extra.jpg", "IMG-EXTRA"))
        val row = f.list(R.id.attach_preview_row)
        // Clicking the fourth preview removes extra.jpg, so it is never OCR'd or sent.
        row.getChildAt(3).performClick()
        assertEquals(3, row.childCount)

        f.send("看图")
        assertEquals(0, row.childCount)
        assertTrue(f.bubble(0).text.contains("page.jpg"))
        val reqs = requests()
        val recognized = reqs.filter { it.path!!.endsWith("api/recognize") }
        // Only the camera image and the gallery image are recognized, in attach order; the text
        // file is sent without OCR.
        assertTrue(recognized.size == 2 && recognized[1].body.readUtf8().contains("IMG-GALLERY"))
        val atts = chatBody(reqs).getJSONArray("attachments")
        val got = (0 until atts.length()).map { atts.getJSONObject(it).let { a -> a.getString("type") + ":" + a.getString("ocr_text") } }
        // The file attachment goes out with an empty ocr_text and keeps its file name.
        assertEquals(listOf("image:ocr-1", "image:ocr-2", "file:"), got)
        assertEquals("notes.txt", atts.getJSONObject(2).getString("file_name"))
    }

    @Test
    fun historyIsKeptAcrossRestartAndReopenedOrDeleted() {
        openChat().send("第一问")
        // A fresh MainActivity stands in for a restart; openChat then uses it, and the first
        // exchange must reappear.
        activity = launchMain().get()
        val f = openChat()
        assertEquals("第一问", f.bubble(0).text.toString())
        assertEquals(MarkdownRenderer.render(reply).toString(), f.bubble(1).text.toString())

        f.click(R.id.btn_new); press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, f.list(R.id.msg_list).childCount)
        f.send("第二问")

        // The newest session is listed first, so item 1 is the first conversation; the neutral
        // button on item 0 deletes the second one once confirmed.
        f.click(R.id.btn_history); pick(1); press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("第一问", f.bubble(0).text.toString())
        f.click(R.id.btn_history); pick(0); press(AlertDialog.BUTTON_NEUTRAL)
        press(AlertDialog.BUTTON_POSITIVE)
        // Each session is titled after its first question, so only that one title is left.
        assertEquals(listOf("第一问"), ChatHistoryStore.loadSessions(ctx).map { it.title })
        assertEquals("第一问", f.bubble(0).text.toString())
    }
}
