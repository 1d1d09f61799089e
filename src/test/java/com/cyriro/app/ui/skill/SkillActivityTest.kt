/*
 * Robolectric tests that drive SkillActivity through its new-skill and delete dialogs and check
 * both SkillStore and the rendered skill list. Two view-tree helpers collect every view and its
 * TextView texts. The confirm helper fills the newest dialog, presses its positive button and
 * drains the main looper. Each test must open a dialog before calling confirm, because confirm
 * acts on whichever dialog was shown last.
 */
package com.cyriro.app.ui.skill

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.R
import com.cyriro.app.data.SkillStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SkillActivityTest {

    /**
     * Walks the tree depth-first with the root first, so a row's first TextView in layout order
     * comes first.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    private fun View.texts() = descendants().filterIsInstance<TextView>().map { it.text.toString() }

    /** Fills the latest dialog's EditTexts in order and presses its positive button. */
    private fun confirm(vararg values: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // zip stops at the shorter list, so extra values are dropped and confirm() with no values
        // only presses the button.
        dialog.window!!.decorView.descendants().filterIsInstance<EditText>().zip(values).forEach { (et, v) -> et.setText(v) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog posts its button clicks to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list's skill rows: every child but the dividers and the empty text. */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ViewGroup>()

    @Test
    fun createAndDeleteCustomSkillWhileBuiltInsStay() {
        val activity = Robolectric.buildActivity(SkillActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.skill_list)
        val delete = activity.getString(R.string.common_delete)
        val builtins = SkillStore.BUILTIN_SKILLS.map { it.name }
        // Each row's first text is taken as its skill name, and at start only the built-ins are
        // listed, in store order.
        assertEquals(builtins, rows(list).map { it.texts().first() })
        assertFalse(list.texts().contains(delete))
        // With only built-ins present, the list shows the skill_empty text and no delete label.
        assertTrue(list.texts().contains(activity.getString(R.string.skill_empty)))

        activity.findViewById<View>(R.id.btn_skill_new).performClick()
        // The values fill name, description, scenes and prompt template in that order, as the next
        // assertion checks.
        confirm("函数图像", "画图讲解", "函数题", "请画出函数图像并讲解")
        // single throws unless exactly one non-built-in skill was stored.
        val custom = SkillStore.list(activity).single { !it.builtin }
        assertEquals(listOf("函数图像", "画图讲解", "函数题", "请画出函数图像并讲解"),
            listOf(custom.name, custom.description, custom.scenes, custom.promptTemplate))
        val row = rows(list).single { it.texts().first() == "函数图像" }
        assertTrue(row.texts().contains(activity.getString(R.string.skill_custom)))
        // Only the custom row carries a delete label, so exactly one appears in the whole list.
        assertEquals(1, list.texts().count { it == delete })

        row.descendants().filterIsInstance<TextView>().first { it.text.toString() == delete }.performClick()
        // No values are needed here: this only presses the positive button of the delete
        // confirmation.
        confirm()
        // The store must equal the built-in list exactly, in the same order.
        assertEquals(SkillStore.BUILTIN_SKILLS, SkillStore.list(activity))
        assertEquals(builtins, rows(list).map { it.texts().first() })
    }

    @Test
    fun nameAndTemplateAreRequired() {
        val activity = Robolectric.buildActivity(SkillActivity::class.java).setup().get()
        // One case has a space-only name, the other a space-only template, so whitespace alone
        // counts as missing.
        for (values in listOf(arrayOf(" ", "", "", "模板"), arrayOf("名称", "", "", " "))) {
            // Resetting keeps the first case's toast from satisfying the second case's check.
            ShadowToast.reset()
            activity.findViewById<View>(R.id.btn_skill_new).performClick()
            confirm(*values)
            assertEquals(activity.getString(R.string.skill_required), ShadowToast.getTextOfLatestToast())
        }
        // Neither rejected attempt may have saved a skill.
        assertEquals(SkillStore.BUILTIN_SKILLS, SkillStore.list(activity))
    }
}
