/*
 * Shows the grading report for one assignment that arrives as a JSON string in the start intent.
 * onCreate parses it with Gson and passes it through the repository's sanitize. It then fills in
 * the subject, three summary stats and one row per graded item, and by default saves the
 * assignment at once. The profile picker changes the link on the in-memory assignment and in the
 * repository, and Save stores the assignment and then disables itself. A missing or unparsable
 * extra shows only the empty state and returns early.
 */
package com.cyriro.app.ui.report

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.data.StudentProfileStore
import com.cyriro.app.databinding.ActivityGradeReportBinding
import com.cyriro.app.model.Assignment
import com.cyriro.app.model.GradingItem
import com.cyriro.app.ui.analysis.AnalysisDetailActivity
import com.cyriro.app.ui.common.KdStateOverlay
import com.google.gson.Gson

/**
 * 批改报告：由批改结果（识别页）或作业记录打开，整份作业以 JSON 传入。
 */
class GradeReportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGradeReportBinding
    private lateinit var repository: AssignmentRepository
    /**
     * Set only after a successful parse. Every listener that reads it is wired after that point,
     * so none of them can run on the empty state.
     */
    private lateinit var assignment: Assignment

    companion object {
        private const val EXTRA_ASSIGNMENT = "extra_assignment"

        /**
         * Takes the assignment already serialised; a non-activity context gets NEW_TASK and no
         * transition override.
         */
        fun start(context: Context, assignmentJson: String) {
            val intent = Intent(context, GradeReportActivity::class.java).apply {
                putExtra(EXTRA_ASSIGNMENT, assignmentJson)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGradeReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = AssignmentRepository(this)
        // The overlay is attached before parsing so the empty state can cover the report root when
        // parsing fails.
        val state = KdStateOverlay(this).attachTo(binding.reportRoot)

        // Back and take-another are wired before parsing, so they still work on the empty state.
        binding.btnReportBack.setOnClickListener { finishWithTransition() }
        binding.btnReportAgain.setOnClickListener { takeAnother() }

        val json = intent.getStringExtra(EXTRA_ASSIGNMENT)
        // Unreadable JSON shows the empty state instead of crashing.
        val parsed = try {
            // A missing or blank extra skips Gson and is treated the same as unparsable JSON.
            if (json.isNullOrBlank()) null else Gson().fromJson(json, Assignment::class.java)
        } catch (e: Exception) {
            null
        }
        if (parsed == null) {
            state.showEmpty(getString(R.string.kd_state_empty), getString(R.string.kd_state_empty_desc))
            return
        }
        // Gson can leave nulls in non-null fields; sanitize fills them as the repository does.
        assignment = repository.sanitize(parsed)

        binding.reportSubject.text = getString(R.string.kd_report_subject, assignment.subject.ifBlank { "-" })
        binding.reportStats.addView(stat(assignment.totalCount.toString(), R.string.kd_stat_total))
        binding.reportStats.addView(stat(assignment.correctCount.toString(), R.string.kd_stat_correct))
        // correctRate is scaled to a percent and truncated by toInt, so 0.666 shows 66%.
        binding.reportStats.addView(stat("${(assignment.correctRate * 100).toInt()}%", R.string.kd_stat_rate))
        renderProfile()
        binding.reportProfile.setOnClickListener { pickProfile() }
        val inflater = LayoutInflater.from(this)
        // Row numbers come from the list index and are shown 1-based.
        assignment.items.forEachIndexed { i, item -> binding.reportItemList.addView(row(inflater, i, item)) }

        binding.btnReportSave.setOnClickListener { save() }
        // 设置「批改后自动归档」，未写入前视为开启
        if (getSharedPreferences("cyriro_data", Context.MODE_PRIVATE).getBoolean("archive_auto", true)) {
            save()
            binding.gradeBanner.tvGradeDoneHint.text = getString(R.string.archive_auto_tip)
        }
        state.showContent()
    }

    private fun save() {
        // The repository drops a record it already holds, so a report opened from the list is not
        // stored twice.
        repository.saveAssignment(assignment)
        // The button becomes an archived label and stops taking taps.
        binding.btnReportSave.text = getString(R.string.archive_status_archived)
        binding.btnReportSave.isEnabled = false
    }

    private fun renderProfile() {
        // A blank profile name shows the no-profile label instead.
        val name = assignment.profileName.ifBlank { getString(R.string.report_profile_none) }
        binding.reportProfile.text = "${getString(R.string.report_profile)}：$name"
    }

    private fun pickProfile() {
        val profiles = StudentProfileStore(this).list()
        // The last entry unlinks the profile.
        val names = profiles.map { it.name } + getString(R.string.report_profile_clear)
        AlertDialog.Builder(this)
            .setTitle(R.string.report_profile_pick_title)
            .setItems(names.toTypedArray()) { _, which ->
                val profile = profiles.getOrNull(which)
                assignment.profileId = profile?.id ?: ""
                assignment.profileName = profile?.name ?: ""
                // Reaches the stored record when it is already saved; otherwise Save carries it.
                repository.updateProfile(assignment)
                renderProfile()
                if (profile != null) {
                    Toast.makeText(this, getString(R.string.report_profile_set, profile.name), Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Builds one summary cell: a large bold value above a small label.
     */
    private fun stat(value: String, labelRes: Int): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                text = value
                textSize = 20f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.k_accent))
            })
            addView(TextView(context).apply {
                text = getString(labelRes)
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.k_text_secondary))
            })
            // Zero width with weight 1 makes the three stats share the row equally.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    private fun row(inflater: LayoutInflater, index: Int, item: GradingItem): View {
        val row = inflater.inflate(R.layout.item_kd_mistake, binding.reportItemList, false)
        val mark = row.findViewById<TextView>(R.id.mi_tag)
        // The tag shows the 1-based number and a correct or wrong label, coloured to match.
        mark.text = "${index + 1}. ${getString(if (item.isCorrect) R.string.kd_report_correct else R.string.kd_report_wrong)}"
        mark.setTextColor(ContextCompat.getColor(this, if (item.isCorrect) R.color.k_correct else R.color.k_wrong))
        // The mistake-row layout is reused here, and its time field shows the knowledge point.
        row.findViewById<TextView>(R.id.mi_time).text = item.knowledgePoint.orEmpty()
        row.findViewById<TextView>(R.id.mi_question).text = item.question.ifBlank { "-" }
        row.findViewById<TextView>(R.id.mi_mine).apply {
            text = "${getString(R.string.kd_analysis_mine)}：${item.studentAnswer.ifBlank { "-" }}"
            // The student's answer gets the correct colour only for correct items; otherwise it
            // keeps the layout's colour.
            if (item.isCorrect) setTextColor(ContextCompat.getColor(context, R.color.k_correct))
        }
        row.findViewById<TextView>(R.id.mi_answer).text =
            "${getString(R.string.kd_analysis_answer)}：${item.correctAnswer.ifBlank { "-" }}"
        row.findViewById<TextView>(R.id.mi_comment).text = item.comment.orEmpty()
        // Tapping a row opens the analysis screen with this item serialised back to JSON.
        row.setOnClickListener { AnalysisDetailActivity.start(this, Gson().toJson(item)) }
        return row
    }

    /** 再拍一张：回到主页（从拍照进入时其内容区仍是拍照页），识别页与本页随 CLEAR_TOP 关闭 */
    private fun takeAnother() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        })
        finishWithTransition()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }
}
