/*
 * Robolectric tests of the homework list, opened through the home tab's today_more button. The
 * tests save Assignment records, read the subjects straight from the ListView adapter, and switch
 * filter tabs. They also follow the archive dialogs through to AssignmentRepository and
 * StudentRepository. Every click idles the main looper so that dialogs and list refreshes are in
 * place before the next step.
 */
package com.cyriro.app.ui.homework

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.allViews
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.data.StudentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.launchMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeworkFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repo = AssignmentRepository(app)

    /** Opens the homework list the way the home tab's "view all" does. */
    private fun open(): MainActivity {
        val activity = launchMain().get()
        activity.findViewById<View>(R.id.today_more).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun MainActivity.shownSubjects(): List<String> {
        val adapter = findViewById<ListView>(R.id.homework_list).adapter
        // Every adapter item is cast to Assignment, so the adapter must hold Assignment objects
        // only.
        return (0 until adapter.count).map { (adapter.getItem(it) as Assignment).subject }
    }

    @Test
    fun filtersSplitAllPendingDoneAndMistakes() {
        repo.saveAssignment(Assignment(id = 1, subject = "待批", correctRate = 0f))
        repo.saveAssignment(Assignment(id = 2, subject = "全对", correctRate = 1f))
        repo.saveAssignment(Assignment(id = 3, subject = "有错", correctRate = 0.5f))
        val activity = open()

        // The highest id comes first here. A rate of 0 is pending, a rate of 1 is done, and 0.5
        // counts as both done and having mistakes.
        assertEquals(listOf("有错", "全对", "待批"), activity.shownSubjects())
        activity.click(R.id.homework_tab_pending)
        assertEquals(listOf("待批"), activity.shownSubjects())
        activity.click(R.id.homework_tab_done)
        assertEquals(listOf("有错", "全对"), activity.shownSubjects())
        activity.click(R.id.homework_tab_mistakes)
        // The mistakes tab also lists the pending record, whose rate of 0 is included.
        assertEquals(listOf("有错", "待批"), activity.shownSubjects())
        activity.click(R.id.homework_tab_all)
        assertEquals(3, activity.shownSubjects().size)
    }

    @Test
    fun archiveSavesTheStudentOnTheRecordAndOffersThemNextTime() {
        repo.saveAssignment(Assignment(id = 1, subject = "语文", correctRate = 1f))
        repo.saveAssignment(Assignment(id = 2, subject = "数学", correctRate = 1f))
        val activity = open()
        val list = activity.findViewById<ListView>(R.id.homework_list)
        fun archive(position: Int) {
            // getView builds a fresh row for the position, and the archive button is found by its
            // tag rather than by an id.
            list.adapter.getView(position, null, list).findViewWithTag<View>("homework_archive_btn").performClick()
            ShadowLooper.idleMainLooper()
        }
        fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

        archive(0)
        // The first choice opens a name input for a new student.
        latest().listView.performItemClick(null, 0, 0) // 新学生…
        ShadowLooper.idleMainLooper()
        val input = latest()
        // The name is entered with surrounding spaces, and the toast and saved record expect it
        // trimmed.
        input.window!!.decorView.allViews().filterIsInstance<EditText>().single().setText(" 小明 ")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("已归档到 小明", ShadowToast.getTextOfLatestToast())
        assertEquals("小明", repo.getAssignments()[0].studentName)
        // A freshly built row for the same record shows the archived label.
        val button = list.adapter.getView(0, null, list).findViewWithTag<android.widget.TextView>("homework_archive_btn")
        assertEquals("已归档", button.text.toString())

        archive(1)
        // By now the list starts with the student just created, so item 0 archives to that same
        // name.
        latest().listView.performItemClick(null, 0, 0) // 小明, the most recent student
        ShadowLooper.idleMainLooper()
        assertEquals("小明", repo.getAssignments()[1].studentName)
        // Both records point to one stored student, whose count has reached two.
        assertEquals(2, StudentRepository(app).getStudents().single().assignmentCount)
    }
}
