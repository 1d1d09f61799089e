/*
 * Binds each Assignment to an item_homework row: a title that falls back to a default string when
 * the subject is empty, a tag chosen by whether correctRate reaches 1, a count-and-time line, a
 * percentage, and an archive button the adapter adds to the row itself. The fragment replaces the
 * rows through submit and receives archive clicks through onArchive.
 */
package com.cyriro.app.ui.homework

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cyriro.app.R
import com.cyriro.app.model.Assignment

/**
 * 作业批改记录列表适配器：
 *   标题 / 标签 / 副标题（"共 N 题 · 时间"）/ 正确率 / 操作按钮 [归档到学生]。
 *
 * 行点击 → 进入批改报告页（在 HomeworkFragment 绑定 OnItemClickListener）。
 * 「归档」按钮点击由本类回调，Fragment 层弹选学生对话框。
 */
class HomeworkAdapter(
    private val context: Context,
    private val data: MutableList<Assignment>,
    private val onArchive: (Assignment) -> Unit,
) : BaseAdapter() {

    override fun getCount(): Int = data.size
    override fun getItem(position: Int): Any = data[position]
    override fun getItemId(position: Int): Long = position.toLong()

    /** 外部刷新数据用（替换整个列表）。 */
    fun submit(list: List<Assignment>) {
        // Clears and refills the list passed to the constructor in place, then
        // notifyDataSetChanged makes the ListView rebind its visible rows.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v: View = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_homework, parent, false)
        val item = data[position]

        // 标题
        v.findViewById<TextView>(R.id.item_title).text =
            item.subject.ifEmpty { context.getString(R.string.homework_title) }

        // 标签：正确率满分显示"正确"，否则显示"存疑"
        val tag = v.findViewById<TextView>(R.id.item_tag)
        tag.text = if (item.correctRate >= 1f) context.getString(R.string.camera_correct)
            else context.getString(R.string.camera_doubt)

        // 副标题：'共 N 题 · 时间'
        v.findViewById<TextView>(R.id.item_meta).text =
            "${context.getString(R.string.result_total, item.totalCount)} · ${item.createdAt}"

        // 正确率
        val rate = v.findViewById<TextView>(R.id.item_rate)
        // The percentage is truncated, not rounded: a correctRate of 0.875 gives 87.5, shown as
        // 87%.
        rate.text = "${(item.correctRate * 100).toInt()}%"

        // 操作按钮：还没有 studentName → 显示"归档"；已有 → 显示已归档文案
        val actionTag = "homework_archive_btn"
        // A recycled convertView already holds the button from an earlier bind, found by its tag,
        // so only a freshly inflated row gets a new one; without this lookup every rebind would
        // append another button.
        var btn = v.findViewWithTag<TextView>(actionTag)
        if (btn == null) {
            btn = TextView(context).apply {
                this.tag = actionTag
                textSize = 12f
                includeFontPadding = false
                gravity = android.view.Gravity.CENTER
                setTextColor(resources.getColor(R.color.k_accent_orange))
                setPadding(dp(12), 0, dp(8), 0)
            }
            (v as? ViewGroup)?.addView(btn)
        }
        val studentName = item.studentName.orEmpty()
        btn.text = if (studentName.isBlank()) context.getString(R.string.archive_btn)
            else context.getString(R.string.archive_btn_done)
        // The listener is set again on every bind so a recycled row archives the item it now
        // shows, not the one it showed before.
        btn.setOnClickListener { onArchive(item) }

        return v
    }

    /**
     * Converts dp to pixels, truncating: at density 2.0, dp(12) gives 24.
     */
    private fun dp(v: Int): Int = (v * context.resources.displayMetrics.density).toInt()
}
