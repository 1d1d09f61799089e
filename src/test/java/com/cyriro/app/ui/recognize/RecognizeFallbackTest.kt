/*
 * Checks how the recognition screen fills its question list from detection. A good reply gives two
 * boxes; a 500 error or no reply within fifteen seconds gives a single default box. start() queues
 * the one reply, starts the server and saves a small photo, then opens the screen through
 * RecognizeActivity.start the way the camera does.
 */
package com.cyriro.app.ui.recognize

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.app.R
import com.cyriro.app.ui.common.ImageStore
import com.cyriro.app.useEndpoint
import com.cyriro.app.waitUntil
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecognizeFallbackTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** Starts recognition of a saved photo, as the camera does, against [response]. */
    private fun start(response: MockResponse): RecognizeActivity {
        server.enqueue(response)
        server.start()
        useEndpoint(app, server.url("/cyriro/").toString())
        val path = ImageStore.save(app, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))!!
        RecognizeActivity.start(app, path)
        return Robolectric.buildActivity(RecognizeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun RecognizeActivity.questions() = findViewById<LinearLayout>(R.id.recognize_question_list)

    private fun RecognizeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detectedBoxesFillTheQuestionList() {
        val activity = start(MockResponse().setBody(
            "{\"boxes\":[{\"left\":0.1,\"top\":0.1,\"right\":0.9,\"bottom\":0.4},{\"left\":0.1,\"top\":0.5,\"right\":0.9,\"bottom\":0.9}]}"
        ))

        // The detect reply arrives asynchronously, so the checks wait for the first row.
        waitUntil { activity.questions().childCount > 0 }

        assertEquals(2, activity.questions().childCount)
        assertEquals("第 2 题", activity.questions().getChildAt(1).findViewById<TextView>(R.id.q_title).text.toString())
        assertEquals("共 2 题", activity.text(R.id.recognize_count))
        assertEquals("已自动框出 2 道题，可拖动调整", activity.text(R.id.recognize_tip))
        // The detect call goes to the configured endpoint's api/detect path.
        assertEquals("/cyriro/api/detect", server.takeRequest().path)
    }

    @Test
    fun detectionFailureGivesOneDefaultBox() {
        val activity = start(MockResponse().setResponseCode(500))

        waitUntil { activity.questions().childCount > 0 }

        // Toast: boxes could not be placed automatically, so a default box was placed.
        assertEquals("未能自动框题，已放置默认框", ShadowToast.getTextOfLatestToast())
        assertEquals(1, activity.questions().childCount)
        assertEquals("共 1 题", activity.text(R.id.recognize_count))
        // The search button passes the current boxes as JSON in extra_boxes; the default box is
        // the whole photo inset by 0.04 on every side.
        activity.findViewById<View>(R.id.btn_recognize_search).performClick()
        assertEquals(
            "[{\"left\":0.04,\"top\":0.04,\"right\":0.96,\"bottom\":0.96}]",
            shadowOf(activity).nextStartedActivity.getStringExtra("extra_boxes")
        )
    }

    @Test
    fun noReplyWithinFifteenSecondsGivesOneDefaultBox() {
        // NO_RESPONSE accepts the request but never answers it.
        val activity = start(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))

        // No box yet after 14 s of main-looper time; one more second reaches 15 s and the default
        // box appears.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS)
        assertEquals(0, activity.questions().childCount)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, activity.questions().childCount)
    }
}
