/*
 * Renders one Markdown reply and checks its plain text plus the text under each span type.
 */
package com.cyriro.app.util

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkdownRendererTest {

    /** The text under every span of [type], in order. */
    private fun <T> Spanned.under(type: Class<T>, filter: (T) -> Boolean = { true }): List<String> =
        getSpans(0, length, type).filter(filter).sortedBy { getSpanStart(it) }
            .map { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }

    @Test
    fun aReplyWithABlankLineListBoldCodeLinkAndTableRendersWithItsSpans() {
        val md = "**答案**是 `19`。\n\n1. 先算个位\n2) 再核对\n详见[说明](https://example.com)\n\n" +
            "| 式子 | 结果 |\n| --- | :-: |\n| 12+7 | 19 |\n结束"

        val out = MarkdownRenderer.render(md)

        // Emphasis and code markers are stripped, "2)" becomes "2.", list items get an indent, and
        // the link keeps only its label.
        assertTrue(out.toString().startsWith("答案是 19。\n\n  1.  先算个位\n  2.  再核对\n详见说明\n\n"))
        // The table's header row is bolded.
        assertEquals(listOf("答案", "| 式子 | 结果 |"), out.under(StyleSpan::class.java) { it.style == Typeface.BOLD })
        // The separator row is absent, so only content rows get code styling.
        assertEquals(listOf("19", "| 式子 | 结果 |", "| 12+7 | 19 |"), out.under(TypefaceSpan::class.java))
        assertEquals(listOf("19", "| 式子 | 结果 |", "| 12+7 | 19 |"), out.under(BackgroundColorSpan::class.java))
        assertEquals(listOf("  1.  先算个位", "  2.  再核对"), out.under(LeadingMarginSpan::class.java))
        assertEquals(listOf("说明"), out.under(ClickableSpan::class.java))
        // A blank line is added between the table and the following text, and the output ends with
        // a newline.
        assertTrue(out.toString().endsWith("| 12+7 | 19 |\n\n结束\n"))
    }
}
