/*
 * Builds AnalysisDetailActivity from the intent recorded by its start method, which carries a
 * GradingItem as Gson JSON, then reads the shown text views and presses the reply button. The
 * item's empty own answer shows as "-", and the steps text is built from its knowledge point and
 * correct answer.
 */
package com.cyriro.app.ui.analysis

import android.view.View
import android.widget.TextView
import com.cyriro.app.R
import com.cyriro.app.model.GradingItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalysisDetailActivityTest {

    @Test
    fun showsTheItemWithStepsBuiltFromItsKnowledgePointAndAnswer() {
        val app = RuntimeEnvironment.getApplication()
        AnalysisDetailActivity.start(app, Gson().toJson(GradingItem("3×4", "", "12", false, "乘法")))
        // start is called with the application, so the started intent is recorded on the
        // application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AnalysisDetailActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        assertEquals("3×4", text(R.id.analysis_question))
        assertEquals("12", text(R.id.analysis_answer))
        assertEquals("-", text(R.id.analysis_mine))
        assertEquals("乘法", text(R.id.analysis_knowledge))
        assertTrue(text(R.id.analysis_steps).contains("选择对应知识点：乘法"))
        assertTrue(text(R.id.analysis_steps).contains("得到结果：12"))

        activity.findViewById<View>(R.id.btn_analysis_reply).performClick()
        // The reply button only finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
