/*
 * Runs the search result screen against a mock grading reply holding two items, for a photo with
 * two boxes. The screen uploads the photo and boxes and shows the picked item's question. It then
 * lists answer, analysis and knowledge point sections for that item. The detail button passes the
 * item on as JSON.
 */
package com.cyriro.app.ui.search

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.app.R
import com.cyriro.app.allViews
import com.cyriro.app.model.GradingItem
import com.cyriro.app.ui.analysis.AnalysisDetailActivity
import com.cyriro.app.ui.common.ImageStore
import com.cyriro.app.useEndpoint
import com.cyriro.app.waitUntil
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchResultActivityTest {

    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun showsTheServersAnswerAnalysisAndKnowledgePointAndOpensTheDetail() {
        val app = RuntimeEnvironment.getApplication()
        // The first item has only a question and a correct answer; the second is complete, with
        // analysis in comment.
        server.enqueue(MockResponse().setBody(
            "{\"id\":7,\"items\":[{\"question\":\"3+4=?\",\"correctAnswer\":\"7\"},{\"question\":\"12+7=?\",\"studentAnswer\":\"18\",\"correctAnswer\":\"19\"," +
                "\"isCorrect\":false,\"knowledgePoint\":\"加法\",\"comment\":\"12 加 7 得 19\"}]}"
        ))
        server.start()
        useEndpoint(app, server.url("/cyriro/").toString())
        val path = ImageStore.save(app, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))!!
        // The second box is the one searched: its item is what the screen shows.
        SearchResultActivity.start(app, path, "第 2 题", "[{\"left\":0.1,\"top\":0.1,\"right\":0.9,\"bottom\":0.5}," +
            "{\"left\":0.1,\"top\":0.5,\"right\":0.9,\"bottom\":0.9}]", 1)
        val activity = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val answers = activity.findViewById<LinearLayout>(R.id.search_answer_list)

        // The reply is handled asynchronously; the checks wait for the first answer section.
        waitUntil { answers.childCount > 0 }

        val request = server.takeRequest()
        // Search posts to the assignments path, with the boxes sent as a multipart field.
        assertEquals("/cyriro/api/assignments", request.path)
        assertTrue(request.body.readUtf8().contains("name=\"boxes\""))
        assertEquals("12+7=?", activity.findViewById<TextView>(R.id.search_question).text.toString())
        // Each section is a LinearLayout holding a label then its content, joined here as
        // label=content.
        val sections = (0 until answers.childCount).map {
            val s = answers.getChildAt(it) as LinearLayout
            (s.getChildAt(0) as TextView).text.toString() + "=" + (s.getChildAt(1) as TextView).text
        }
        // Answer comes from correctAnswer, analysis from comment and knowledge point from
        // knowledgePoint.
        assertEquals(listOf("答案=19", "解析=12 加 7 得 19", "知识点=加法"), sections)
        // Only one visible answer label exists on the whole screen.
        assertEquals(1, activity.window.decorView.allViews().count { it.isShown && (it as? TextView)?.text?.toString() == "答案" })

        activity.findViewById<View>(R.id.btn_search_view_detail).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AnalysisDetailActivity::class.java.name, detail.component?.className)
        assertEquals("12+7=?", Gson().fromJson(detail.getStringExtra("extra_item"), GradingItem::class.java).question)
    }
}
