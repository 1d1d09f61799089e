package com.cyriro.app.ui.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.R

/*
 * Rows and dialogs of the list screens (knowledge bases and their entries, student profiles,
 * skills), built in code like AiEndpointActivity's.
 */

/** Fills the list with [rows], a 1px divider between them, then [empty] when [showEmpty]. */
fun LinearLayout.showRows(rows: List<View>, empty: String, showEmpty: Boolean = rows.isEmpty()) {
    removeAllViews()
    rows.forEachIndexed { i, row ->
        if (i > 0) {
            addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                setBackgroundColor(resources.getColor(R.color.k_divider))
            })
        }
        addView(row)
    }
    if (showEmpty) {
        addView(context.rowText(empty, 13f, R.color.k_text_hint).apply {
            gravity = Gravity.CENTER
            setPadding(0, context.dp(24), 0, context.dp(24))
        })
    }
}

/** One list item: its lines stacked. */
fun Context.listItem(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dp(4), dp(10), dp(4), dp(6))
}

fun Context.rowText(text: String, size: Float, color: Int): TextView = TextView(this).apply {
    this.text = text
    textSize = size
    setTextColor(resources.getColor(color))
}

/** The item's delete action: confirmed in a dialog, then [onDelete] runs and [done] is toasted. */
fun Context.deleteAction(title: Int, message: String, done: Int, onDelete: () -> Unit): TextView =
    rowText(getString(R.string.common_delete), 12f, R.color.k_accent).apply {
        gravity = Gravity.END
        setPadding(dp(12), dp(4), dp(8), dp(4))
        setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    onDelete()
                    toast(done)
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
    }

/** A text field of a dialog form; a multi-line one for long text. */
fun Context.formField(hint: Int, value: String? = null, multiLine: Boolean = false): EditText =
    EditText(this).apply {
        this.hint = getString(hint)
        textSize = 14f
        if (multiLine) minLines = 3 else setSingleLine(true)
        setText(value.orEmpty())
    }

/** A dialog of [fields]; OK runs [onOk], which refuses what it must with a toast. */
fun Context.showForm(title: Int, fields: List<EditText>, onOk: () -> Unit) {
    val layout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(20), dp(12), dp(20), dp(4))
    }
    fields.forEach { layout.addView(it) }
    AlertDialog.Builder(this)
        .setTitle(title)
        .setView(layout)
        .setPositiveButton(R.string.common_ok) { _, _ -> onOk() }
        .setNegativeButton(R.string.common_cancel, null)
        .show()
}

fun Context.toast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.toast(res: Int) = toast(getString(res))

fun Context.dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
