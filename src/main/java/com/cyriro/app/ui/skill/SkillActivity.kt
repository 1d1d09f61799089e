/*
 * Lists the built-in and custom AI skills that SkillStore returns, and lets the user add or remove
 * custom ones. Built-in rows get a built-in tag and no delete action. Custom rows get a custom tag
 * and a delete action that removes the skill by id. Every create or delete goes to SkillStore, and
 * then render rebuilds the whole list.
 */
package com.cyriro.app.ui.skill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.SkillStore
import com.cyriro.app.databinding.ActivitySkillsBinding
import com.cyriro.app.model.AiSkill
import com.cyriro.app.ui.common.deleteAction
import com.cyriro.app.ui.common.dp
import com.cyriro.app.ui.common.formField
import com.cyriro.app.ui.common.listItem
import com.cyriro.app.ui.common.rowText
import com.cyriro.app.ui.common.showForm
import com.cyriro.app.ui.common.showRows
import com.cyriro.app.ui.common.toast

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
        // Reads the list fresh on each call. The third argument is true exactly when no skill is
        // custom, for example when only built-ins are present.
        val skills = SkillStore.list(this)
        // The built-ins are always there; the empty text is for the custom ones.
        binding.skillList.showRows(skills.map { buildItem(it) }, getString(R.string.skill_empty), skills.none { !it.builtin })
    }

    private fun buildItem(skill: AiSkill): View {
        val item = listItem()

        // The name takes all spare width (0 width, weight 1), which pushes the kind tag to the
        // right end of the row.
        val nameRow = LinearLayout(this)
        nameRow.orientation = LinearLayout.HORIZONTAL
        nameRow.gravity = Gravity.CENTER_VERTICAL
        nameRow.addView(rowText(skill.name, 15f, R.color.k_text_primary), LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        ))
        val kind = if (skill.builtin) {
            rowText(getString(R.string.skill_builtin), 11f, R.color.k_accent)
        } else {
            rowText(getString(R.string.skill_custom), 11f, R.color.k_correct)
        }
        // The 8 dp left padding separates the tag from the name.
        kind.setPadding(dp(8), dp(2), 0, dp(2))
        nameRow.addView(kind)
        item.addView(nameRow)

        // Description and scenes rows appear only when non-empty, while the prompt template row is
        // always added and capped at three lines.
        if (skill.description.isNotEmpty()) {
            item.addView(rowText(skill.description, 12f, R.color.k_text_secondary))
        }
        if (skill.scenes.isNotEmpty()) {
            item.addView(rowText(getString(R.string.skill_scenes_label, skill.scenes), 12f, R.color.k_text_secondary))
        }
        item.addView(rowText(getString(R.string.skill_template_label, skill.promptTemplate), 12f, R.color.k_text_hint)
            .apply { maxLines = 3 })

        // Built-in skills can't be deleted, so they get no delete action.
        if (!skill.builtin) {
            item.addView(deleteAction(
                R.string.skill_delete_confirm_title, getString(R.string.skill_delete_confirm_msg, skill.name),
                R.string.skill_deleted
            ) {
                // Deletion is keyed by skill id, then the list is rebuilt.
                SkillStore.delete(this, skill.id)
                render()
            })
        }
        return item
    }

    private fun showNewDialog() {
        val etName = formField(R.string.skill_name)
        val etDesc = formField(R.string.skill_desc)
        val etScenes = formField(R.string.skill_scenes)
        val etTemplate = formField(R.string.skill_template, multiLine = true)
        showForm(R.string.skill_new, listOf(etName, etDesc, etScenes, etTemplate)) {
            val name = etName.text.toString()
            val template = etTemplate.text.toString()
            // Name and template are both required; description and scenes may be blank.
            if (name.isBlank() || template.isBlank()) {
                toast(R.string.skill_required)
                return@showForm
            }
            SkillStore.create(this, name, etDesc.text.toString(), etScenes.text.toString(), template)
            toast(R.string.skill_created)
            render()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SkillActivity::class.java)
            // A non-activity caller needs NEW_TASK, and the slide transition is applied only when
            // the caller is an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
