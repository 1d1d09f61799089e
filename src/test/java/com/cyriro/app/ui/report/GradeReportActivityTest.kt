/*
 * Opens the grade report the way the app does, from a JSON string given to
 * GradeReportActivity.start. It checks what the report shows, when the record is stored and how a
 * student profile is linked. When the archive_auto preference is unset, the report is saved on
 * opening and feeds the mistake book. With the preference off, nothing is stored until the save
 * button is pressed, and that record carries the picked profile. Unreadable JSON shows the empty
 * state, and the again and back buttons finish the screen.
 */
package com.cyriro.app.ui.report

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.data.StudentProfileStore
import com.cyriro.app.model.GradingItem
import com.cyriro.app.textView
import com.cyriro.app.ui.analysis.AnalysisDetailActivity
import com.cyriro.app.ui.mistake.MistakeBookActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GradeReportActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * One correct item and one wrong item; correctRate 0.5 is what the report shows as 50%.
     */
    private val graded = """{"id":42,"studentName":"","subject":"数学","correctRate":0.5,"totalCount":2,
        "correctCount":1,"items":[{"question":"12+7=19","studentAnswer":"19","correctAnswer":"19",
        "isCorrect":true,"knowledgePoint":"加法"},{"question":"8*3=21","studentAnswer":"21",
        "correctAnswer":"24","isCorrect":false,"knowledgePoint":"乘法","comment":"8*3=24"}],
        "createdAt":"2026-12-16 20:00"}"""

    /** The report as the app opens it: through GradeReportActivity.start's intent. */
    private fun open(json: String): GradeReportActivity {
        GradeReportActivity.start(app, json)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(GradeReportActivity::class.java, intent).setup().get()
    }

    /**
     * isShown is tested first, so a hidden view's whole subtree is skipped; visible TextViews give
     * their text in layout order.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * commit() writes synchronously, so the preference is set before the report opens.
     */
    private fun autoArchive(on: Boolean) {
        app.getSharedPreferences("cyriro_data", Context.MODE_PRIVATE).edit()
            .putBoolean("archive_auto", on).commit()
    }

    @Test
    fun gradedReportIsShownSavedAndFeedsTheMistakeBook() {
        val activity = open(graded)
        val texts = shownTexts(activity.window.decorView)
        // Expected on screen: the subject, total 2, correct 1, 50%, the wrong question and the
        // auto-archive notice.
        assertTrue(texts.containsAll(listOf("科目：数学", "2", "1", "50%", "8*3=21", "已自动归档到作业记录")))

        // The stored record keeps the id 42 from the JSON.
        val saved = AssignmentRepository(app).getAssignments().single()
        assertEquals(42L, saved.id)
        // A mistake book built afterwards reads the stored record: the wrong item is listed and
        // the correct one is not.
        val mistakes = Robolectric.buildActivity(MistakeBookActivity::class.java).setup().get()
        val mistakeTexts = shownTexts(mistakes.window.decorView)
        assertTrue("8*3=21" in mistakeTexts)
        assertFalse("12+7=19" in mistakeTexts)

        // An item opens its analysis.
        val list = activity.findViewById<ViewGroup>(R.id.report_item_list)
        // Row 1 is the wrong item; its GradingItem goes to the detail screen as JSON in
        // extra_item.
        list.getChildAt(1).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AnalysisDetailActivity::class.java.name, detail.component?.className)
        val item = Gson().fromJson(detail.getStringExtra("extra_item"), GradingItem::class.java)
        assertEquals("8*3=21", item.question)
    }

    @Test
    fun withAutoArchiveOffOnlySaveStoresItWithThePickedProfile() {
        autoArchive(false)
        val profile = StudentProfileStore(app).create("小明", "高一", "", "", "", "")
        val activity = open(graded)
        val repository = AssignmentRepository(app)
        // With auto-archive off, opening the report stores nothing.
        assertTrue(repository.getAssignments().isEmpty())

        activity.findViewById<View>(R.id.report_profile).performClick()
        // Item 0 is the only profile; picking it does not save the report on its own.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertTrue(repository.getAssignments().isEmpty())

        activity.findViewById<View>(R.id.btn_report_save).performClick()
        val saved = repository.getAssignments().single()
        // The record stored by the save button carries the picked profile's id and name.
        assertEquals(profile.id, saved.profileId)
        assertEquals("小明", saved.profileName)
    }

    @Test
    fun profilePickedAfterAutoArchiveReachesTheStoredRecordAndCanBeCleared() {
        val profile = StudentProfileStore(app).create("小红", "高二", "", "", "", "")
        val activity = open(graded)
        val repository = AssignmentRepository(app)
        val row = activity.findViewById<TextView>(R.id.report_profile)

        row.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The record was already stored on opening; picking the profile updates it, and single()
        // shows no second record was added.
        assertEquals(profile.id, repository.getAssignments().single().profileId)
        assertEquals("学生档案：小红", row.text.toString())

        // The last entry unlinks it.
        row.performClick()
        // With one profile the list has two entries, so index 1 is the unlink entry, and it clears
        // the stored record's profile id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("", repository.getAssignments().single().profileId)
    }

    /** Native graphics measure text as drawn: each state text takes one line, not its icon's width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unreadableJsonShowsTheEmptyStateAndSavesNothing() {
        // The text cannot be parsed, so no report can be built from it.
        val activity = open("{not json")
        assertTrue("暂无内容" in shownTexts(activity.window.decorView))
        // Both empty-state texts, "no content yet" and "nothing here yet", must lay out on a
        // single line.
        listOf("暂无内容", "这里还什么都没有").forEach { assertEquals(it, 1, activity.window.decorView.textView(it).lineCount) }
        assertTrue(AssignmentRepository(app).getAssignments().isEmpty())
    }

    @Test
    fun againReturnsToMainActivityAndBackCloses() {
        val activity = open(graded)
        activity.findViewById<View>(R.id.btn_report_again).performClick()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // Masking checks that both flags are set and ignores any other flags on the intent.
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        assertEquals(flags, main.flags and flags)
        assertTrue(activity.isFinishing)

        // A second report is opened because the first one is already finishing.
        val other = open(graded)
        other.findViewById<View>(R.id.btn_report_back).performClick()
        assertTrue(other.isFinishing)
    }
}
