/*
 * Lists student profiles from StudentProfileStore, with one form dialog serving both create and
 * edit. A row tap opens the form filled from that profile, and the New button opens it empty. Each
 * save or delete is written to the store before render rebuilds the list. Edits go through a copy
 * of the tapped profile, so its id carries over into update.
 */
package com.cyriro.app.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.StudentProfileStore
import com.cyriro.app.databinding.ActivityStudentProfilesBinding
import com.cyriro.app.model.StudentProfile
import com.cyriro.app.ui.common.deleteAction
import com.cyriro.app.ui.common.formField
import com.cyriro.app.ui.common.listItem
import com.cyriro.app.ui.common.rowText
import com.cyriro.app.ui.common.showForm
import com.cyriro.app.ui.common.showRows
import com.cyriro.app.ui.common.toast

/** 学生档案：新建、点开编辑、删除。 */
class StudentProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStudentProfilesBinding
    private lateinit var store: StudentProfileStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentProfilesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        store = StudentProfileStore(this)

        binding.btnProfileBack.setOnClickListener { finishWithTransition() }
        binding.btnProfileNew.setOnClickListener { showEditDialog(null) }
        render()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    private fun render() {
        binding.profileList.showRows(store.list().map { buildItem(it) }, getString(R.string.profile_empty))
    }

    private fun buildItem(p: StudentProfile): View {
        val item = listItem()
        // Tapping the row edits this profile; the delete action sits inside the same row.
        item.setOnClickListener { showEditDialog(p) }

        // The headline joins name and grade with a middle dot and skips empty parts, so a profile
        // with no grade shows only its name, with no trailing separator.
        item.addView(rowText(listOf(p.name, p.grade).filter { it.isNotEmpty() }.joinToString(" · "),
            15f, R.color.k_text_primary))
        // Only the filled fields are shown, each with its label.
        listOf(
            R.string.profile_strong to p.strongSubjects,
            R.string.profile_weak to p.weakSubjects,
            R.string.profile_target to p.targetScore,
            R.string.profile_notes to p.notes
        ).filter { it.second.isNotEmpty() }.forEach { (label, value) ->
            item.addView(rowText("${getString(label)}：$value", 12f, R.color.k_text_secondary))
        }
        item.addView(deleteAction(
            R.string.profile_delete_confirm_title, getString(R.string.profile_delete_confirm_msg, p.name),
            R.string.profile_deleted
        ) {
            // Deletion is keyed by id, then the list is rebuilt.
            store.delete(p.id)
            render()
        })
        return item
    }

    /** A null [profile] makes a new one; otherwise its fields are edited in place. */
    private fun showEditDialog(profile: StudentProfile?) {
        // Each field is given the matching value of the profile, or null when creating.
        val etName = formField(R.string.profile_name, profile?.name)
        val etGrade = formField(R.string.profile_grade, profile?.grade)
        val etStrong = formField(R.string.profile_strong, profile?.strongSubjects)
        val etWeak = formField(R.string.profile_weak, profile?.weakSubjects)
        val etTarget = formField(R.string.profile_target, profile?.targetScore)
        val etNotes = formField(R.string.profile_notes, profile?.notes)
        // The dialog title is the only visible difference between the two modes.
        val title = if (profile == null) R.string.profile_new else R.string.profile_edit
        showForm(title, listOf(etName, etGrade, etStrong, etWeak, etTarget, etNotes)) {
            val name = etName.text.toString()
            // Only the name is required, and whitespace alone counts as blank; every other field
            // may be left empty.
            if (name.isBlank()) {
                toast(R.string.profile_name_required)
                return@showForm
            }
            // create receives the raw strings. The edit branch builds a copy, so the tapped
            // profile's id and any fields not on this form carry over.
            if (profile == null) {
                store.create(name, etGrade.text.toString(), etStrong.text.toString(),
                    etWeak.text.toString(), etTarget.text.toString(), etNotes.text.toString())
                toast(R.string.profile_created)
            } else {
                // Trimmed like StudentProfileStore.create does.
                store.update(profile.copy(
                    name = name.trim(),
                    grade = etGrade.text.toString().trim(),
                    strongSubjects = etStrong.text.toString().trim(),
                    weakSubjects = etWeak.text.toString().trim(),
                    targetScore = etTarget.text.toString().trim(),
                    notes = etNotes.text.toString().trim()
                ))
                toast(R.string.profile_updated)
            }
            render()
        }
    }

    companion object {
        /**
         * A non-activity caller needs NEW_TASK, and the slide transition is applied only when the
         * caller is an activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, StudentProfileActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
