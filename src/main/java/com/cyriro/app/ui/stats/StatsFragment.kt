/*
 * Builds a statistics screen from the saved assignments: a row of three summary cells and a list
 * of up to 20 assignment entries. onViewCreated creates the repository and fills the view, and
 * onResume fills it again, so coming back to the fragment shows current data. Each refresh clears
 * both containers before adding views, so repeated calls replace content instead of stacking it.
 * Summary cells are built in code by makeCell, while list rows reuse the item_homework layout.
 */
package com.cyriro.app.ui.stats

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.model.Assignment

class StatsFragment : Fragment() {

    /**
     * Set in onViewCreated and read by refresh; this works because onViewCreated runs before
     * onResume in the fragment lifecycle.
     */
    private lateinit var repository: AssignmentRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repository = AssignmentRepository(requireContext())
        refresh()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        // Returns early when there is no view, so a call after the view is destroyed does nothing.
        val overview = view?.findViewById<LinearLayout>(R.id.stats_overview) ?: return
        val recentContainer = view?.findViewById<LinearLayout>(R.id.stats_recent_list) ?: return
        // Any loading failure falls back to an empty list, so the screen shows zeros and no rows
        // instead of crashing.
        val assignments: List<Assignment> = try {
            repository.getAssignments()
        } catch (_: Exception) {
            emptyList()
        }

        // 顶部三格概览
        overview.removeAllViews()
        val totalAssignments = assignments.size
        val totalQuestions = assignments.sumOf { it.totalCount }
        // Unweighted mean of the per-assignment rates: rates 0.5 and 1.0 give 0.75 whatever their
        // question counts. The zero check avoids averaging an empty list, which yields NaN.
        val averageRate = if (totalAssignments == 0) 0.0f
        else assignments.map { it.correctRate }.average().toFloat()

        overview.addView(makeCell(R.string.stats_total_assignments, totalAssignments.toString()))
        overview.addView(makeCell(R.string.stats_total_questions, totalQuestions.toString()))
        // toInt truncates, so a rate of 0.666 shows as 66%.
        overview.addView(makeCell(R.string.stats_avg_rate, "${(averageRate * 100).toInt()}%"))

        // 最近批改列表，复用作业列表样式
        recentContainer.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        // Takes the first 20 in the order the repository returns them; no sorting happens here.
        assignments.take(20).forEach { assignment ->
            val item = inflater.inflate(R.layout.item_homework, recentContainer, false)
            item.findViewById<TextView>(R.id.item_title).text =
                assignment.subject.ifEmpty { getString(R.string.homework_title) }
            item.findViewById<TextView>(R.id.item_tag).text =
                getString(R.string.result_correct_rate)
            item.findViewById<TextView>(R.id.item_meta).text = String.format(
                "%s · %s",
                getString(R.string.result_total, assignment.totalCount),
                assignment.createdAt
            )
            item.findViewById<TextView>(R.id.item_rate).text =
                "${(assignment.correctRate * 100).toInt()}%"
            recentContainer.addView(item)
        }
    }

    private fun makeCell(titleRes: Int, value: String): View {
        val cell = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Zero width with weight 1 lets the cells share the parent's width equally when the
            // parent lays them out horizontally.
            layoutParams = LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            gravity = android.view.Gravity.CENTER
        }

        val valueView = TextView(requireContext()).apply {
            text = value
            textSize = 20f
            typeface = Typeface.DEFAULT_BOLD
            includeFontPadding = false
            setTextColor(resources.getColor(R.color.k_text_primary))
        }
        val labelView = TextView(requireContext()).apply {
            text = getString(titleRes)
            textSize = 12f
            includeFontPadding = false
            setPadding(0, dp(4), 0, 0)
            setTextColor(resources.getColor(R.color.k_text_secondary))
        }
        cell.addView(valueView)
        cell.addView(labelView)
        return cell
    }

    /**
     * Converts dp to pixels with the screen density and truncates: 4 dp at density 2.75 gives 11
     * px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
