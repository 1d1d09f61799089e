/*
 * Lists stored assignments under one of four tabs, opens the grade report for a tapped row, and
 * lets the user archive an assignment under a student name. onViewCreated builds the repository
 * and adapter and wires the tabs; each tab click changes filter and calls render, and onResume
 * calls render again, so the list reloads from the repository whenever the fragment returns.
 * Archiving runs from the adapter callback through a pick-or-type dialog into archiveTo, which
 * writes both repositories and re-renders.
 */
package com.cyriro.app.ui.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.cyriro.app.MainActivity
import com.cyriro.app.R
import com.cyriro.app.data.AssignmentRepository
import com.cyriro.app.data.StudentRepository
import com.cyriro.app.model.Assignment
import com.cyriro.app.ui.report.GradeReportActivity
import com.google.gson.Gson

/**
 * 作业 Tab。
 * 布局：fragment_homework.xml（4 个 Tab + ListView + 底部操作）。
 *
 * 数据：从 [AssignmentRepository] 加载，并按 Tab 过滤。
 * 「归档」按钮通过对话框让用户选学生名字，回填 studentName 字段。
 */
class HomeworkFragment : Fragment() {

    /**
     * Both lateinit fields are assigned in onViewCreated, which runs before onResume, so render
     * can use them.
     */
    private lateinit var repository: AssignmentRepository
    private lateinit var adapter: HomeworkAdapter
    /**
     * Starts at ALL to match the tab highlighted at setup; it is not saved in savedInstanceState.
     */
    private var filter: Filter = Filter.ALL

    private enum class Filter { ALL, PENDING, DONE, MISTAKES }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_homework, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repository = AssignmentRepository(requireContext())
        adapter = HomeworkAdapter(requireContext(), mutableListOf()) { assignment ->
            showArchiveDialog(assignment)
        }

        val list = view.findViewById<ListView>(R.id.homework_list)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position) as? Assignment ?: return@setOnItemClickListener
            // The row is passed as a Gson JSON string, so the report screen gets a serialized copy
            // rather than this object.
            GradeReportActivity.start(requireContext(), Gson().toJson(item))
        }

        // Tab 切换
        val tabIds = mapOf(
            R.id.homework_tab_all to Filter.ALL,
            R.id.homework_tab_pending to Filter.PENDING,
            R.id.homework_tab_done to Filter.DONE,
            R.id.homework_tab_mistakes to Filter.MISTAKES,
        )
        tabIds.forEach { (id, f) ->
            view.findViewById<View>(id).setOnClickListener {
                filter = f
                highlightTabs(tabIds.keys.toList(), id)
                render()
            }
        }
        // Only colors the tabs here; the list itself is first filled by render in onResume.
        highlightTabs(tabIds.keys.toList(), R.id.homework_tab_all)

        // 上传、底部标题、更多按钮均打开拍摄
        view.findViewById<View>(R.id.homework_upload)?.setOnClickListener { openCamera() }
        view.findViewById<View>(R.id.homework_bottom_title)?.setOnClickListener { openCamera() }
        view.findViewById<View>(R.id.btn_homework_more)?.setOnClickListener { openCamera() }

        // 返回按钮
        view.findViewById<View>(R.id.btn_homework_back)?.setOnClickListener {
            (activity as? MainActivity)?.selectTab(R.id.nav_home)
        }
    }

    override fun onResume() {
        super.onResume()
        render()
    }

    private fun render() {
        val src = when (filter) {
            Filter.ALL -> repository.getAssignments()
            // PENDING and DONE split on correctRate: 0 (or below) counts as pending, while any
            // positive value, such as 0.1, counts as done.
            Filter.PENDING -> repository.getAssignments().filter { it.correctRate <= 0f }
            Filter.DONE -> repository.getAssignments().filter { it.correctRate > 0f }
            // MISTAKES uses its own repository query instead of filtering getAssignments.
            Filter.MISTAKES -> repository.getMistakes()
        }
        adapter.submit(src)
        // The empty view shows only when the chosen source has no items; the update is skipped if
        // the view or that layout is absent.
        view?.findViewById<View>(R.id.homework_empty)?.visibility =
            if (src.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun highlightTabs(ids: List<Int>, selectedId: Int) {
        // Returns without coloring when the fragment has no view.
        val v = view ?: return
        ids.forEach {
            val tv = v.findViewById<android.widget.TextView>(it) ?: return@forEach
            tv.setTextColor(
                if (it == selectedId) context!!.resources.getColor(R.color.k_accent)
                else context!!.resources.getColor(R.color.k_text_secondary),
            )
        }
    }

    /** 「归档」按钮 → 列出最近归档的 5 个学生名字供选择 / 跳到输入新名字。 */
    private fun showArchiveDialog(assignment: Assignment) {
        val repo = StudentRepository(requireContext())
        // Takes the five most recently archived students, or fewer if fewer are stored.
        val recent = repo.getStudents()
            .sortedByDescending { it.lastArchiveAt }
            .take(5)
        // The new-student option is always last, at index recent.size.
        val names = recent.map { it.name } + getString(R.string.archive_new_student)

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.archive_dialog_title)
            .setItems(names.toTypedArray()) { _, which ->
                if (which in recent.indices) {
                    archiveTo(assignment, recent[which].name)
                } else {
                    showInputNameDialog(assignment)
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showInputNameDialog(assignment: Assignment) {
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.archive_student_hint)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.archive_new_student)
            .setView(input)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val name = input.text.toString().trim()
                // A blank or whitespace-only entry trims to empty, so the dialog closes without
                // archiving.
                if (name.isNotEmpty()) archiveTo(assignment, name)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun archiveTo(assignment: Assignment, studentName: String) {
        // Records the name on the assignment, then updates the student record used by the
        // recent-names list.
        repository.updateStudentName(assignment, studentName)
        StudentRepository(requireContext()).archive(studentName)
        Toast.makeText(
            requireContext(),
            getString(R.string.archive_saved, studentName),
            Toast.LENGTH_SHORT,
        ).show()
        // Reloads so the archived row shows the done label on its button.
        render()
    }

    private fun openCamera() {
        (activity as? MainActivity)?.openCamera()
    }
}
