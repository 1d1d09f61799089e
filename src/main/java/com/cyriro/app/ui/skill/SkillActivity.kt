package com.cyriro.app.ui.skill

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
import com.cyriro.app.data.SkillStore
import com.cyriro.app.databinding.ActivitySkillsBinding
import com.cyriro.app.model.AiSkill

/** AI 技能：内置与自定义技能列表，新建和删除自定义技能。 */
class SkillActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySkillsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySkillsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnSkillBack.setOnClickListener { finishWithTransition() }
        binding.btnSkillNew.setOnClickListener { showNewDialog() }
        render()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    private fun render() {
        val list = binding.skillList
        list.removeAllViews()
        val skills = SkillStore.list(this)
        for ((i, skill) in skills.withIndex()) {
            if (i > 0) {
                list.addView(View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(resources.getColor(R.color.k_divider))
                })
            }
            list.addView(buildItem(skill))
        }
        // The built-ins are always there; the empty text is for the custom ones.
        if (skills.none { !it.builtin }) {
            list.addView(TextView(this).apply {
                text = getString(R.string.skill_empty)
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(resources.getColor(R.color.k_text_hint))
                setPadding(0, dp(24), 0, dp(24))
            })
        }
    }

    private fun buildItem(skill: AiSkill): View {
        val item = LinearLayout(this)
        item.orientation = LinearLayout.VERTICAL
        item.setPadding(dp(4), dp(10), dp(4), dp(6))

        val nameRow = LinearLayout(this)
        nameRow.orientation = LinearLayout.HORIZONTAL
        nameRow.gravity = Gravity.CENTER_VERTICAL
        nameRow.addView(line(skill.name, 15f, R.color.k_text_primary), LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        ))
        val kind = if (skill.builtin) {
            line(getString(R.string.skill_builtin), 11f, R.color.k_accent)
        } else {
            line(getString(R.string.skill_custom), 11f, R.color.k_correct)
        }
        kind.setPadding(dp(8), dp(2), 0, dp(2))
        nameRow.addView(kind)
        item.addView(nameRow)

        if (skill.description.isNotEmpty()) {
            item.addView(line(skill.description, 12f, R.color.k_text_secondary))
        }
        if (skill.scenes.isNotEmpty()) {
            item.addView(line(getString(R.string.skill_scenes_label, skill.scenes), 12f, R.color.k_text_secondary))
        }
        item.addView(line(getString(R.string.skill_template_label, skill.promptTemplate), 12f, R.color.k_text_hint)
            .apply { maxLines = 3 })

        // Built-in skills can't be deleted, so they get no delete action.
        if (!skill.builtin) {
            val delete = line(getString(R.string.common_delete), 12f, R.color.k_accent)
            delete.gravity = Gravity.END
            delete.setPadding(dp(12), dp(4), dp(8), dp(4))
            delete.setOnClickListener {
                AlertDialog.Builder(this)
                    .setTitle(R.string.skill_delete_confirm_title)
                    .setMessage(getString(R.string.skill_delete_confirm_msg, skill.name))
                    .setPositiveButton(R.string.common_ok) { _, _ ->
                        SkillStore.delete(this, skill.id)
                        Toast.makeText(this, R.string.skill_deleted, Toast.LENGTH_SHORT).show()
                        render()
                    }
                    .setNegativeButton(R.string.common_cancel, null)
                    .show()
            }
            item.addView(delete)
        }
        return item
    }

    private fun line(text: String, size: Float, color: Int): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.textSize = size
        tv.setTextColor(resources.getColor(color))
        return tv
    }

    private fun showNewDialog() {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(12), dp(20), dp(4))
        }
        val etName = field(R.string.skill_name)
        val etDesc = field(R.string.skill_desc)
        val etScenes = field(R.string.skill_scenes)
        val etTemplate = EditText(this).apply {
            hint = getString(R.string.skill_template)
            textSize = 14f
            minLines = 3
        }
        listOf(etName, etDesc, etScenes, etTemplate).forEach { layout.addView(it) }

        AlertDialog.Builder(this)
            .setTitle(R.string.skill_new)
            .setView(layout)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val name = etName.text.toString()
                val template = etTemplate.text.toString()
                if (name.isBlank() || template.isBlank()) {
                    Toast.makeText(this, R.string.skill_required, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                SkillStore.create(this, name, etDesc.text.toString(), etScenes.text.toString(), template)
                Toast.makeText(this, R.string.skill_created, Toast.LENGTH_SHORT).show()
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun field(hintRes: Int): EditText = EditText(this).apply {
        hint = getString(hintRes)
        textSize = 14f
        setSingleLine(true)
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SkillActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
