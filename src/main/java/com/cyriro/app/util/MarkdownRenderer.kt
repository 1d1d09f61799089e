/*
 * Turns a limited Markdown dialect into a Spannable by walking the text line by line. render picks
 * a block type from each trimmed line's prefix and hands the line to one block appender. That
 * appender adds the text and a newline to the shared builder and styles that range. Fenced code
 * and tables consume several lines and move the shared index themselves. Lines that match no block
 * rule go to appendInline, which splits them into plain runs and bold, inline-code and link
 * tokens. The object keeps no state between calls beyond its fixed patterns and colors.
 */
package com.cyriro.app.util

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View

import java.util.regex.Pattern

/**
 * 轻量 Markdown 渲染器，支持以下语法：
 * 标题（# ## ###）、无序/有序列表、**加粗**、`行内代码`、```代码块```、
 * 表格（| 分隔）、> 引用、链接 [text](url)。
 *
 * 本类用 SpannableStringBuilder 把它们转成 Spannable，直接显示在 TextView 中。
 */
object MarkdownRenderer {

    /**
     * Matches the three inline tokens in one pass: bold text with no asterisks inside, backtick
     * code with no backticks inside, and a [text](target) link. find() takes the leftmost match
     * each time, so tokens never overlap.
     */
    private val INLINE = Pattern.compile(
        "\\*\\*[^*]+?\\*\\*|`[^`]+`|\\[[^\\]]+\\]\\([^)]+\\)"
    )

    /**
     * One table separator cell, such as ---, :--, --: or :-:.
     */
    private val SEP_ROW = Regex(":?-+:?")
    /**
     * Ordered item: digits, then a '.', ')' or '、' delimiter, whitespace, then text; '2) foo'
     * yields the groups 2 and foo.
     */
    private val NUM_LIST = Regex("(\\d+)([.)、])\\s+(.+)")

    // 颜色常量
    private const val LINK_COLOR = 0xFF3366CC.toInt()
    private const val CODE_BG = 0xFFF0EBE1.toInt()
    private const val CODE_FG = 0xFF8A4B12.toInt()
    private const val QUOTE_FG = 0xFF8A6A3B.toInt()
    private const val TABLE_BG = 0xFFF5F1E8.toInt()
    private const val SEPARATOR_FG = 0xFFB8B0A2.toInt()

    /** 渲染入口。 */
    fun render(md: String): Spannable {
        val sb = SpannableStringBuilder()
        // CRLF is normalized first so that no line keeps a trailing carriage return.
        val lines = md.replace("\r\n", "\n").split("\n")
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            val trimmed = line.trim()

            // Branch order sets precedence: fences beat everything and tables beat plain lines.
            // '###' is tested before '##' and '#' so that the longest heading prefix wins.
            when {
                // ```fenced code```
                trimmed.startsWith("```") -> {
                    val code = mutableListOf<String>()
                    // Skips the opening fence; an unclosed fence takes every remaining line as
                    // code.
                    i++
                    while (i < lines.size && !lines[i].trim().startsWith("```")) {
                        code.add(lines[i]); i++
                    }
                    // 循环末尾的 i++ 跳过结束围栏
                    appendCodeBlock(sb, code.joinToString("\n"))
                }

                // table row -- consume contiguous table block
                isTableStart(lines, i) -> {
                    // isTableStart guarantees that lines i and i+1 exist, so both can be added
                    // without a bounds check.
                    val rows = mutableListOf<String>()
                    rows.add(lines[i])   // header
                    rows.add(lines[i + 1]) // separator
                    i += 2
                    // Further rows are taken while they start and end with '|'; the first line
                    // that does not ends the table.
                    while (i < lines.size) {
                        val r = lines[i].trim()
                        if (!r.startsWith("|") || !r.endsWith("|")) break
                        rows.add(lines[i])
                        i++
                    }
                    appendTable(sb, rows)
                    // i already points at the first non-table line, so skipping the shared
                    // increment keeps that line from being lost.
                    continue // continue outer loop without i++
                }

                // 引用
                trimmed.startsWith(">") -> {
                    appendQuote(sb, line.removePrefix(">").trim())
                }

                // 无序列表（- 或 *）
                trimmed.startsWith("- ") || trimmed.startsWith("* ") -> {
                    val item = trimmed.substring(2)
                    appendList(sb, "", item.trim())
                }

                // 有序列表
                NUM_LIST.matches(trimmed) -> {
                    // The !! cannot fail, because matches() just succeeded on the same string.
                    val m = NUM_LIST.matchEntire(trimmed)!!
                    // Markers are normalized to a dot: '3) x' and '3、 x' both render as '3.'.
                    appendList(sb, m.groupValues[1] + ".", m.groupValues[3].trim())
                }

                // 标题
                trimmed.startsWith("###") -> appendHeading(sb, line.removePrefix("###"), 1.15f)
                trimmed.startsWith("##") -> appendHeading(sb, line.removePrefix("##"), 1.20f)
                trimmed.startsWith("#") -> appendHeading(sb, line.removePrefix("#"), 1.25f)

                // 普通行
                else -> appendInline(sb, line)
            }
            i++
        }
        return sb
    }

    /**
     * A table starts only where a row framed by '|' is followed by a line in which every cell is a
     * separator. For example, '| a | b |' followed by '|---|:-:|' qualifies, while a framed row
     * with no separator line below stays plain text.
     */
    private fun isTableStart(lines: List<String>, i: Int): Boolean {
        if (i + 1 >= lines.size) return false
        val a = lines[i].trim()
        val b = lines[i + 1].trim()
        if (!a.startsWith("|") || !a.endsWith("|")) return false
        // trimStart and trimEnd drop every leading and trailing pipe before splitting, so
        // '|---|:-:|' gives the cells '---' and ':-:'.
        val cells = b.trimStart('|').trimEnd('|').split("|").map { it.trim() }
        return cells.isNotEmpty() && cells.all { SEP_ROW.matches(it) }
    }

    // ---------- block renderers ----------

    private fun appendHeading(sb: SpannableStringBuilder, text: String, scale: Float) {
        val t = text.trim()
        // A heading marker with no text adds nothing, not even a newline.
        if (t.isEmpty()) return
        val start = sb.length
        sb.append(t).append("\n")
        // Spans end at length - 1 so the trailing newline stays unstyled; the other single-line
        // appenders follow the same pattern.
        sb.setSpan(RelativeSizeSpan(scale), start, sb.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun appendQuote(sb: SpannableStringBuilder, text: String) {
        val start = sb.length
        sb.append("").append(text).append("\n")
        sb.setSpan(
            ForegroundColorSpan(QUOTE_FG),
            start, sb.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun appendList(sb: SpannableStringBuilder, marker: String, text: String) {
        val start = sb.length
        sb.append("  ").append(marker).append("  ").append(text).append("\n")
        sb.setSpan(
            LeadingMarginSpan.Standard(28),
            start, sb.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun appendCodeBlock(sb: SpannableStringBuilder, code: String) {
        // An empty fence pair renders nothing at all.
        if (code.isEmpty()) return
        val bodyStart = sb.length
        sb.append("\n")
        sb.append(code.trimEnd(*charArrayOf())).append("\n")
        val bodyEnd = sb.length

        // These spans run from bodyStart to bodyEnd, so they cover both added newlines as well as
        // the code.
        sb.setSpan(
            BackgroundColorSpan(CODE_BG),
            bodyStart, bodyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(CODE_FG),
            bodyStart, bodyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            TypefaceSpan("monospace"),
            bodyStart, bodyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            LeadingMarginSpan.Standard(20),
            bodyStart, bodyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun appendTable(sb: SpannableStringBuilder, rows: List<String>) {
        if (rows.isEmpty()) return
        // Only row 1 can be the separator, because isTableStart placed the separator line there;
        // row 0 is the header and is made bold below.
        for ((idx, row) in rows.withIndex()) {
            val content = row.trim()
            val cells = content.trimStart('|').trimEnd('|').split("|").map { it.trim() }
            // 分隔符行用一条短线表示
            val isSep = idx == 1 && cells.isNotEmpty() && cells.all { SEP_ROW.matches(it) }
            if (isSep) {
                val start = sb.length
                sb.append("".repeat(content.length.coerceAtMost(48))).append("\n")
                sb.setSpan(
                    ForegroundColorSpan(SEPARATOR_FG),
                    start, sb.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                continue
            }
            val start = sb.length
            // Cells are not aligned into columns: each row keeps its own trimmed text, pipes
            // included, under a monospace span.
            sb.append(content).append("\n")
            val end = sb.length - 1
            sb.setSpan(TypefaceSpan("monospace"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(
                BackgroundColorSpan(TABLE_BG),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (idx == 0) {
                sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // A blank line follows the table to set it apart from the next block.
        sb.append("\n")
    }

    private fun appendInline(sb: SpannableStringBuilder, line: String) {
        // Blank lines become a bare newline, so paragraph gaps survive.
        if (line.isBlank()) {
            sb.append("\n")
            return
        }
        // For 'see **a** and `b`', the loop appends 'see ', a bold 'a', ' and ', a code-styled
        // 'b', and then the final newline.
        val m = INLINE.matcher(line)
        var last = 0
        while (m.find()) {
            // Text between tokens is copied unchanged.
            if (m.start() > last) sb.append(line, last, m.start())
            val token = m.group()
            when {
                token.startsWith("**") -> {
                    val start = sb.length
                    // Strips the two asterisks on each side, so the bold span covers only the
                    // inner text.
                    sb.append(token.substring(2, token.length - 2))
                    sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                token.startsWith("`") -> {
                    val start = sb.length
                    sb.append(token.substring(1, token.length - 1))
                    sb.setSpan(
                        TypefaceSpan("monospace"),
                        start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        ForegroundColorSpan(CODE_FG),
                        start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        BackgroundColorSpan(CODE_BG),
                        start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                token.startsWith("[") -> {
                    val close = token.indexOf(']')
                    val openParen = token.indexOf('(', close)
                    // For '[a](b)', close is 2 and openParen is 3, which gives the text 'a' and
                    // the target 'b'. A token that fails these checks is appended as written.
                    if (close > 1 && openParen > close) {
                        val text = token.substring(1, close)
                        val url = token.substring(openParen + 1, token.length - 1)
                        appendLink(sb, text, url)
                    } else {
                        sb.append(token)
                    }
                }
                else -> sb.append(token)
            }
            last = m.end()
        }
        if (last < line.length) sb.append(line, last, line.length)
        sb.append("\n")
    }

    private fun appendLink(sb: SpannableStringBuilder, text: String, url: String) {
        val start = sb.length
        sb.append(text)
        val end = sb.length
        sb.setSpan(object : ClickableSpan() {
            // Runs only if the TextView showing the text has a movement method such as
            // LinkMovementMethod.
            override fun onClick(widget: View) {
                // Opens the target with ACTION_VIEW; any failure, such as no app handling it, is
                // swallowed, so a tap never crashes.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    widget.context.startActivity(intent)
                } catch (_: Exception) {
                    // 打开失败时忽略
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces the default link styling with a fixed color and an underline, so theme
                // link colors do not apply.
                ds.color = LINK_COLOR
                ds.isUnderlineText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
