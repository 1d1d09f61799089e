package com.cyriro.app.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.StudentProfileStore
import com.cyriro.app.databinding.ActivityStudentProfilesBinding
import com.cyriro.app.model.StudentProfile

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
        val list = binding.profileList
        list.removeAllViews()
        val profiles = store.list()
        if (profiles.isEmpty()) {
            list.addView(TextView(this).apply {
                text = getString(R.string.profile_empty)
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(resources.getColor(R.color.k_text_hint))
                setPadding(0, dp(24), 0, dp(24))
            })
            return
        }
        for ((i, p) in profiles.withIndex()) {
            list.addView(buildItem(p))
            if (i != profiles.lastIndex) {
                list.addView(View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(resources.getColor(R.color.k_divider))
                })
            }
        }
    }

    private fun buildItem(p: StudentProfile): View {
        val item = LinearLayout(this)
        item.orientation = LinearLayout.VERTICAL
        item.setPadding(dp(4), dp(10), dp(4), dp(6))
        item.setOnClickListener { showEditDialog(p) }

        item.addView(line(listOf(p.name, p.grade).filter { it.isNotEmpty() }.joinToString(" · "),
            15f, R.color.k_text_primary))
        // Only the filled fields are shown, each with its label.
        listOf(
            R.string.profile_strong to p.strongSubjects,
            R.string.profile_weak to p.weakSubjects,
            R.string.profile_target to p.targetScore,
            R.string.profile_notes to p.notes
        ).filter { it.second.isNotEmpty() }.forEach { (label, value) ->
            item.addView(line("${getString(label)}：$value", 12f, R.color.k_text_secondary))
        }

        val delete = line(getString(R.string.common_delete), 12f, R.color.k_accent)
        delete.gravity = Gravity.END
        delete.setPadding(dp(12), dp(4), dp(8), dp(4))
        delete.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.profile_delete_confirm_title)
                .setMessage(getString(R.string.profile_delete_confirm_msg, p.name))
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    store.delete(p.id)
                    Toast.makeText(this, R.string.profile_deleted, Toast.LENGTH_SHORT).show()
                    render()
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
        item.addView(delete)
        return item
    }

    private fun line(text: String, size: Float, color: Int): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.textSize = size
        tv.setTextColor(resources.getColor(color))
        return tv
    }

    /** A null [profile] makes a new one; otherwise its fields are edited in place. */
    private fun showEditDialog(profile: StudentProfile?) {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(12), dp(20), dp(4))
        }
        val etName = field(R.string.profile_name, profile?.name)
        val etGrade = field(R.string.profile_grade, profile?.grade)
        val etStrong = field(R.string.profile_strong, profile?.strongSubjects)
        val etWeak = field(R.string.profile_weak, profile?.weakSubjects)
        val etTarget = field(R.string.profile_target, profile?.targetScore)
        val etNotes = field(R.string.profile_notes, profile?.notes)
        listOf(etName, etGrade, etStrong, etWeak, etTarget, etNotes).forEach { layout.addView(it) }

        AlertDialog.Builder(this)
            .setTitle(if (profile == null) R.string.profile_new else R.string.profile_edit)
            .setView(layout)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val name = etName.text.toString()
                if (name.isBlank()) {
                    Toast.makeText(this, R.string.profile_name_required, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                if (profile == null) {
                    store.create(name, etGrade.text.toString(), etStrong.text.toString(),
                        etWeak.text.toString(), etTarget.text.toString(), etNotes.text.toString())
                    Toast.makeText(this, R.string.profile_created, Toast.LENGTH_SHORT).show()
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
                    Toast.makeText(this, R.string.profile_updated, Toast.LENGTH_SHORT).show()
                }
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun field(hintRes: Int, value: String?): EditText = EditText(this).apply {
        hint = getString(hintRes)
        textSize = 14f
        setSingleLine(true)
        setText(value.orEmpty())
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    companion object {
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
