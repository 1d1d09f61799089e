/*
 * Types a reply into a chat bubble step by step. Each run reveals one more character for the first
 * 20 and two at a time after that. It re-renders the Markdown prefix with a trailing cursor and
 * reschedules itself every 24 ms until total characters are shown.
 */
package com.cyriro.app.ui.chat

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.cyriro.app.util.MarkdownRenderer

class StreamReplyRunnable(
    private val total: Int,
    private val full: String,
    private val bubble: TextView,
    private val fragment: ChatFragment
) : Runnable {
    private var idx = 0

    override fun run() {
        val step = if (idx < 20) 1 else 2
        // total must not exceed full's length, or substring throws. Example: idx moves 19 → 20
        // with step 1, then 20 → 22 with step 2.
        idx = minOf(idx + step, total)
        val currentText = full.substring(0, idx)
        if (idx >= total) {
            bubble.text = MarkdownRenderer.render(currentText)
            fragment.typingRunnable = null
        } else {
            val sb = SpannableStringBuilder(MarkdownRenderer.render(currentText))
            sb.append("▍")
            bubble.text = sb
            fragment.handler.postDelayed(this, 24L)
        }
        fragment.scrollToBottom()
    }
}
