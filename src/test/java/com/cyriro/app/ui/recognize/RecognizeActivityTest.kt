/*
 * Exercises the box overlay of the recognition screen, using a wide photo and a mock detect reply
 * with two boxes. Touches are given as fractions of the photo and mapped through the ImageView's
 * matrix onto the overlay, so they land where the boxes are drawn. A tap selects a box, a drag on
 * empty space adds one, and a drag starting on a box moves it; the adjust dialog deletes. The last
 * test grades and reads the boxes back from the second request's multipart body.
 */
package com.cyriro.app.ui.recognize

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.R
import com.cyriro.app.data.UserProgress
import com.cyriro.app.ui.common.ImageStore
import com.cyriro.app.ui.report.GradeReportActivity
import com.cyriro.app.useEndpoint
import com.cyriro.app.waitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Native graphics, as the start draws the app: the photo is read back from its file there too. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class RecognizeActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var activity: RecognizeActivity
    /**
     * Getters, so each use looks the view up on the activity assigned in open().
     */
    private val list get() = activity.findViewById<LinearLayout>(R.id.recognize_question_list)
    private val overlay get() = activity.findViewById<QuestionBoxOverlay>(R.id.recognize_box_layer)

    @Before
    fun open() {
        // Reply to the detect call: a tall box on the left and a short box at the top right, in
        // fractions of the photo.
        server.enqueue(MockResponse().setBody(
            """{"boxes":[{"left":0.1,"top":0.1,"right":0.45,"bottom":0.9},{"left":0.55,"top":0.1,"right":0.9,"bottom":0.5}]}"""
        ))
        server.start()
        useEndpoint(app, server.url("/cyriro/").toString())
        // A wide photo, so fitCenter leaves bands above and below it.
        val path = ImageStore.save(app, Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888))!!
        // Started from the application context, so the intent is taken from the application's
        // shadow.
        RecognizeActivity.start(app, path)
        activity = Robolectric.buildActivity(RecognizeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Detection replies asynchronously; the tests start only once both boxes are listed.
        waitUntil { list.childCount == 2 }
    }

    @After
    fun close() = server.shutdown()

    @Test
    fun detectedBoxesAreListedAndATapSelectsOne() {
        assertEquals("共 2 题", activity.findViewById<TextView>(R.id.recognize_count).text.toString())
        // The first detected box starts out selected.
        assertTrue(list.getChildAt(0).isSelected)

        // A zero-length drag is a tap; (0.7, 0.3) lies inside the second box (x 0.55–0.9, y
        // 0.1–0.5).
        drag(0.7f, 0.3f, 0.7f, 0.3f)

        assertTrue(list.getChildAt(1).isSelected)
        assertFalse(list.getChildAt(0).isSelected)
    }

    @Test
    fun dragOnEmptySpaceAddsASelectedBoxButATinyDragDoesNot() {
        // This drag covers only 0.04 by 0.05 of the photo, 16 by 10 photo pixels, and the test
        // expects no box from it.
        drag(0.6f, 0.6f, 0.64f, 0.65f)
        assertEquals(2, list.childCount)

        // (0.6, 0.6) is outside both boxes: right of the first box's 0.45 and below the second
        // box's 0.5.
        drag(0.6f, 0.6f, 0.85f, 0.85f)

        assertEquals(3, list.childCount)
        // The new box gets number 3 and becomes the selected one.
        assertEquals("3", list.getChildAt(2).findViewById<TextView>(R.id.q_index).text.toString())
        assertTrue(list.getChildAt(2).isSelected)
    }

    @Test
    fun deletedMovedAndDrawnBoxesAreWhatGradingSends() {
        // The second reply answers the grading upload.
        server.enqueue(MockResponse().setBody("""{"id":1,"correctRate":1.0,"items":[],"createdAt":"2025-01-01 10:00"}"""))
        // Tapping inside the first box selects it, so the adjust dialog's item at position 1
        // removes it and one box is left.
        drag(0.2f, 0.5f, 0.2f, 0.5f)
        activity.findViewById<TextView>(R.id.btn_recognize_adjust).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(1, list.childCount)

        // The box left is dragged past the top-right corner: it stops at the edge with its size kept.
        drag(0.7f, 0.3f, 1.2f, -0.5f)
        // A new box is drawn in the space the deleted box used to cover.
        drag(0.1f, 0.6f, 0.5f, 0.95f)
        activity.findViewById<TextView>(R.id.btn_recognize_grade).performClick()
        // Waits for user progress to reach 30 XP, which in this test marks that the grade reply
        // was handled.
        waitUntil { UserProgress.xp(app) == 30 }

        // The first recorded request is the detect call; the second is the grading upload.
        server.takeRequest()
        val body = server.takeRequest().body.readUtf8()
        // Greedy: takes everything from the first '[' after the boxes field to the last ']' on
        // that line.
        val json = Regex("name=\"boxes\"[^\\[]*(\\[.*])").find(body)!!.groupValues[1]
        val sent = JSONArray(json)
        assertEquals(2, sent.length())
        // The moved box keeps its 0.35 × 0.4 size: right stops at 1 so left = 0.65, and top stops
        // at 0 so bottom = 0.4; it is sent before the drawn box and the deleted one is absent.
        assertBox(floatArrayOf(0.65f, 0f, 1f, 0.4f), sent, 0)
        assertBox(floatArrayOf(0.1f, 0.6f, 0.5f, 0.95f), sent, 1)
        assertEquals(
            GradeReportActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    /**
     * Each side may be off by 0.02, since touches go through screen pixels and back to fractions.
     */
    private fun assertBox(expected: FloatArray, sent: JSONArray, index: Int) {
        val box = sent.getJSONObject(index)
        listOf("left", "top", "right", "bottom").forEachIndexed { i, side ->
            assertEquals(side, expected[i].toDouble(), box.getDouble(side), 0.02)
        }
    }

    /** Touches the overlay from one point of the photo to another, given as fractions of the photo. */
    private fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val from = onScreen(fromX, fromY)
        val to = onScreen(toX, toY)
        val t = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0))
        for (step in 1..4) {
            val x = from[0] + (to[0] - from[0]) * step / 4
            val y = from[1] + (to[1] - from[1]) * step / 4
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to[0], to[1], 0))
    }

    /** Where the photo's ImageView shows a point of the photo: the overlay lies over it at the same size. */
    private fun onScreen(fx: Float, fy: Float): FloatArray {
        val image = activity.findViewById<ImageView>(R.id.recognize_image)
        val point = floatArrayOf(fx * image.drawable.intrinsicWidth, fy * image.drawable.intrinsicHeight)
        image.imageMatrix.mapPoints(point)
        return point
    }
}
