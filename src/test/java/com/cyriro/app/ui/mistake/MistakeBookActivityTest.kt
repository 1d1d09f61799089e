/*
 * Checks the mistake book screen against two saved assignments. Wrong items are grouped under one
 * header per knowledge point, and tapping an item row opens the analysis detail. A long press,
 * once confirmed, removes the item from the list and from the stored assignment. setUp saves the
 * data before the screen is opened from the main activity's nav button, so the screen reads both
 * assignments when it is built. Both tests read the screen through rows().
 */
package com.cyriro.app.ui.mistake

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.model.GradingItem
import com.cyriro.app.ui.analysis.AnalysisDetailActivity
import com.cyriro.app.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MistakeBookActivityTest {

    private val repo = AssignmentRepository(RuntimeEnvironment.getApplication())
    private lateinit var activity: MistakeBookActivity

    @Before
    fun setUp() {
        // This assignment has two wrong items, one tagged as fractions and one with a null
        // knowledge point, plus a correct item that must never appear; the expected rows list the
        // null-point item under the subject's name.
        repo.saveAssignment(Assignment(id = 1, subject = "数学", correctRate = 0.3f, createdAt = "2024-03-01 08:00", items = listOf(
            GradingItem("1/2+1/3", "2/5", "5/6", false, "分数"),
            GradingItem("1/2+1/2", "1", "1", true, "分数"),
            GradingItem("3×4", "7", "12", false, null),
        )))
        repo.saveAssignment(Assignment(id = 2, subject = "语文", correctRate = 0f, createdAt = "2024-03-02 08:00", items = listOf(
            GradingItem("2/4 化简", "2/4", "1/2", false, "分数"),
        )))
        // Opened the way the bottom bar's mistake button opens it.
        val main = launchMain().get()
        main.findViewById<View>(R.id.nav_mistake).performClick()
        // The screen is built from the intent that the click actually started, so it receives
        // whatever extras the nav button puts on it.
        activity = Robolectric.buildActivity(MistakeBookActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Header rows are plain TextViews and item rows are layouts holding mi_question, so each row
     * becomes its header text or its question, in list order.
     */
    private fun rows(): List<String> {
        val list = activity.findViewById<LinearLayout>(R.id.mistake_list)
        return (0 until list.childCount).map {
            val v = list.getChildAt(it)
            (v as? TextView)?.text?.toString() ?: v.findViewById<TextView>(R.id.mi_question).text.toString()
        }
    }

    @Test
    fun groupsWrongItemsByKnowledgePointAndOpensTheDetail() {
        assertEquals("3", activity.findViewById<TextView>(R.id.mistake_count).text.toString())
        // The count is 3, the wrong items across both assignments; within the fractions group, the
        // item from assignment 2 is listed before the one from assignment 1.
        assertEquals(listOf("知识点：分数 2", "2/4 化简", "1/2+1/3", "知识点：数学 1", "3×4"), rows())

        // Index 4 is the "3×4" row: fractions header, two fraction items, the math header, then
        // this item.
        activity.findViewById<LinearLayout>(R.id.mistake_list).getChildAt(4).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AnalysisDetailActivity::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra("extra_item")!!.contains("3×4"))
    }

    @Test
    fun longPressDeletesTheItemAfterConfirming() {
        // Index 2 is "1/2+1/3", the wrong fraction item that belongs to assignment 1.
        activity.findViewById<LinearLayout>(R.id.mistake_list).getChildAt(2).performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirm click is handled through the main looper, so it is idled before the toast
        // and list are checked.
        ShadowLooper.idleMainLooper()

        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
        assertEquals("2", activity.findViewById<TextView>(R.id.mistake_count).text.toString())
        assertEquals(listOf("知识点：分数 1", "2/4 化简", "知识点：数学 1", "3×4"), rows())
        // Assignment 1 goes from three items to two: only the deleted item is removed, and the
        // correct item and "3×4" stay.
        assertEquals(2, repo.getAssignments().single { it.id == 1L }.items.size)
    }
}
