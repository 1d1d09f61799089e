/*
 * Drives the student profile screen through its dialogs: creating, editing and deleting a profile,
 * and refusing a blank name on both create and edit. The helpers find the latest dialog's
 * EditTexts by walking its view tree, fill them in order and press the positive button. Results
 * are then read back from StudentProfileStore and from the profile list view.
 */
package com.cyriro.app.ui.profile

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.R
import com.cyriro.app.data.StudentProfileStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StudentProfileActivityTest {

    /**
     * Depth-first walk that puts the view itself before its children's subtrees, so the EditTexts
     * come out in layout order.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    /**
     * The field order matters to confirm(): per the first test it maps to name, grade, strong
     * subjects, weak subjects, target score and notes.
     */
    private fun dialogFields(): List<EditText> =
        (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.descendants().filterIsInstance<EditText>()

    /** Sets the latest dialog's EditTexts in order ("" keeps one as it is) and presses its positive button. */
    private fun confirm(vararg values: String) {
        // zip stops at the shorter list, so fields past the last value are left untouched, and
        // confirm() with no values only presses the button, as the delete confirmation needs.
        dialogFields().zip(values).filter { it.second.isNotEmpty() }.forEach { (et, v) -> et.setText(v) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog posts its button clicks to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun createEditAndDeleteThroughTheScreen() {
        val activity = Robolectric.buildActivity(StudentProfileActivity::class.java).setup().get()
        val store = StudentProfileStore(activity)
        val list = activity.findViewById<ViewGroup>(R.id.profile_list)

        activity.findViewById<View>(R.id.btn_profile_new).performClick()
        confirm("小明", "高二", "数学", "地理", "650", "住校")
        // single() fails unless exactly one profile was stored by the create dialog.
        val created = store.list().single()
        assertEquals(listOf("小明", "高二", "数学", "地理", "650", "住校"), listOf(created.name, created.grade,
            created.strongSubjects, created.weakSubjects, created.targetScore, created.notes))

        list.getChildAt(0).performClick()
        // Opening an existing row shows the edit dialog prefilled with every stored value.
        assertEquals(listOf("小明", "高二", "数学", "地理", "650", "住校"), dialogFields().map { it.text.toString() })
        // Only grade and target score change; the empty strings and the missing sixth value keep
        // name, subjects and notes as they were.
        confirm("", "高三", "", "", "680")
        assertEquals(listOf(created.copy(grade = "高三", targetScore = "680")), store.list())
        assertEquals(activity.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast())

        // The delete button is found by its label among all TextViews in the list, not by id.
        list.descendants().filterIsInstance<TextView>()
            .first { it.text.toString() == activity.getString(R.string.common_delete) }.performClick()
        confirm()
        assertTrue(store.list().isEmpty())
        // With no profiles left, the list's first child is the empty-state text.
        assertEquals(activity.getString(R.string.profile_empty), (list.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun blankNameIsRefusedOnCreateAndEdit() {
        val store = StudentProfileStore(RuntimeEnvironment.getApplication())
        // The profile is stored before the activity opens, so it is row 0 when the edit is tried.
        val saved = store.create("小红", "高一", "", "", "", "")
        val activity = Robolectric.buildActivity(StudentProfileActivity::class.java).setup().get()
        val required = activity.getString(R.string.profile_name_required)

        activity.findViewById<View>(R.id.btn_profile_new).performClick()
        // A name made only of a space counts as blank and is refused.
        confirm(" ", "高一")
        assertEquals(required, ShadowToast.getTextOfLatestToast())
        // The toast is cleared so the edit check cannot pass on the create attempt's toast.
        ShadowToast.reset()
        activity.findViewById<ViewGroup>(R.id.profile_list).getChildAt(0).performClick()
        confirm(" ", "高二")
        assertEquals(required, ShadowToast.getTextOfLatestToast())
        // The refused edit leaves the store holding only the original, unchanged profile.
        assertEquals(listOf(saved), store.list())
    }
}
