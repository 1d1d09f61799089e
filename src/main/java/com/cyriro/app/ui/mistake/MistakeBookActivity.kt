/*
 * Lists every incorrectly graded item from all stored assignments and groups them by knowledge
 * point, or by the assignment's subject when an item has none. render rebuilds the list from the
 * repository on create and again on each resume, so changes made on other screens appear when the
 * user returns. The overlay switches between an empty state and the list. Tapping a card sends its
 * item as JSON to the analysis screen, and long-pressing it offers deletion through the
 * repository, followed by a re-render.
 */
package com.cyriro.app.ui.mistake

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.model.GradingItem
import com.cyriro.app.ui.analysis.AnalysisDetailActivity
import com.cyriro.app.ui.common.KdStateOverlay
import com.google.gson.Gson

class MistakeBookActivity : AppCompatActivity() {

    private lateinit var repository: AssignmentRepository
    private lateinit var state: KdStateOverlay
    private lateinit var list: LinearLayout

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MistakeBookActivity::class.java).apply {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, and the slide transition is only applied when there is
                // an Activity to apply it to.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mistake_book)
        repository = AssignmentRepository(this)
        // state and list must be assigned before render runs, because render uses both.
        state = KdStateOverlay(this).attachTo(findViewById(R.id.mistake_root))
        list = findViewById(R.id.mistake_list)

        findViewById<View>(R.id.btn_mistake_back).setOnClickListener { finishWithTransition() }
        render()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        render()
    }

    private fun render() {
        val assignments = repository.getAssignments()
        // Each wrong item is paired with its assignment so a card can show the assignment's time
        // and pass both to removeMistakeItem; for example, two assignments with 1 and 2 wrong
        // items give 3 pairs.
        val mistakes = assignments.flatMap { a -> a.items.filter { !it.isCorrect }.map { a to it } }
        findViewById<TextView>(R.id.mistake_count).text = mistakes.size.toString()
        // With no mistakes, the function returns early and the overlay shows its empty state
        // instead of the list.
        if (mistakes.isEmpty()) {
            state.showEmpty(getString(R.string.kd_mistake_empty), getString(R.string.kd_mistake_empty_desc))
            return
        }
        list.removeAllViews()
        val inflater = LayoutInflater.from(this)
        // groupBy keeps keys in first-seen order, so each group appears where its first mistake
        // occurs in the flattened list.
        mistakes.groupBy { it.second.knowledgePoint ?: it.first.subject }.forEach { (point, rows) ->
            list.addView(header(point, rows.size))
            rows.forEach { list.addView(card(inflater, it.first, it.second)) }
        }
        state.showContent()
    }

    private fun header(point: String, count: Int): View {
        return TextView(this).apply {
            // The formatted point label is followed by the number of mistakes in that group.
            text = "${getString(R.string.kd_mistake_point, point)} $count"
            textSize = 12f
            typeface = Typeface.DEFAULT_BOLD
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, R.color.k_text_primary))
            setPadding(0, dp(12), 0, dp(8))
        }
    }

    private fun card(inflater: LayoutInflater, assignment: Assignment, item: GradingItem): View {
        // The list is passed as the parent so the row gets its layout params, while attachToRoot
        // is false because render adds the row itself.
        val row = inflater.inflate(R.layout.item_kd_mistake, list, false)
        row.findViewById<TextView>(R.id.mi_tag).text =
            getString(R.string.kd_mistake_point, item.knowledgePoint ?: assignment.subject)
        row.findViewById<TextView>(R.id.mi_time).text = assignment.createdAt
        row.findViewById<TextView>(R.id.mi_question).text = item.question.ifBlank { "-" }
        row.findViewById<TextView>(R.id.mi_mine).text =
            "${getString(R.string.kd_analysis_mine)}：${item.studentAnswer.ifBlank { "-" }}"
        row.findViewById<TextView>(R.id.mi_answer).text =
            "${getString(R.string.kd_analysis_answer)}：${item.correctAnswer.ifBlank { "-" }}"
        row.findViewById<TextView>(R.id.mi_comment).text = item.comment.orEmpty()
        row.setOnClickListener {
            val json = Gson().toJson(item)
            AnalysisDetailActivity.start(this, json)
        }
        row.setOnLongClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.kd_mistake_delete_title)
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    if (repository.removeMistakeItem(assignment, item)) {
                        Toast.makeText(this, R.string.kd_mistake_delete_success, Toast.LENGTH_SHORT).show()
                        // On success the whole list and the count are rebuilt from the repository.
                        render()
                    } else {
                        Toast.makeText(this, R.string.kd_mistake_delete_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        return row
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 12 at density 2.75 gives 33.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
