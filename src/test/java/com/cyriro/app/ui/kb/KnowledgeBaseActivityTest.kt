/*
 * Robolectric tests of the knowledge-base list and detail screens. Each activity is built directly
 * from the intent its parent started. Helper functions walk the view tree to find texts, fill the
 * newest AlertDialog's EditTexts in order and confirm, and feed content picker results backed by a
 * stream registered for a Uri. The assertions read KnowledgeBaseStore to check what was saved,
 * refused or deleted.
 */
package com.cyriro.app.ui.kb

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyriro.app.R
import com.cyriro.app.data.KnowledgeBaseStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class KnowledgeBaseActivityTest {

    /**
     * Recursive walk that includes the view itself, then each child's subtree in child order.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    private fun View.texts() = descendants().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Clicks the first exact text match, and throws if no TextView shows that text.
     */
    private fun View.clickText(text: String) =
        descendants().filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()

    /** Fills the latest dialog's EditTexts in order and presses its positive button. */
    private fun confirm(vararg values: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // zip stops at the shorter list, so passing fewer values leaves later fields as they are;
        // with no values it only confirms.
        dialog.window!!.decorView.descendants().filterIsInstance<EditText>().zip(values).forEach { (et, v) -> et.setText(v) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog posts its button clicks to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks chooser item [which] on [detail]; for the pickers, answers with [uri] serving [stream]. */
    private fun addEntry(detail: KbDetailActivity, which: Int, uri: Uri? = null, stream: InputStream? = null) {
        detail.findViewById<View>(R.id.btn_kb_detail_add).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
        if (uri == null) return
        // The stream is registered before the result is delivered, so the activity can open the
        // Uri while it handles the result.
        shadowOf(detail.contentResolver).registerInputStream(uri, stream)
        val request = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun createBaseAddEntriesDeleteEntryThenBase() {
        val list = Robolectric.buildActivity(KnowledgeBaseActivity::class.java).setup().get()
        val store = KnowledgeBaseStore(list)
        val kbList = list.findViewById<View>(R.id.kb_list)
        assertTrue(kbList.texts().contains(list.getString(R.string.kb_empty)))

        list.findViewById<View>(R.id.btn_kb_new).performClick()
        // Values fill the name, subject and description fields in that order.
        confirm("地理", "地理", "气候专题")
        val kb = store.listKbs().single()
        assertEquals(listOf("地理", "地理", "气候专题"), listOf(kb.name, kb.subject, kb.desc))

        (kbList as ViewGroup).getChildAt(0).performClick()
        // Tapping the row starts KbDetailActivity, and that same intent, with its extras, is used
        // to build the detail screen.
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(KbDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(KbDetailActivity::class.java, opened).setup().get()
        assertEquals("地理", detail.findViewById<TextView>(R.id.kb_detail_title).text.toString())

        addEntry(detail, 0)
        confirm("季风", "冬季风来自蒙古-西伯利亚")
        val bytes = "北纬30度".toByteArray()
        addEntry(detail, 2, Uri.parse("content://docs/notes.txt"), ByteArrayInputStream(bytes))
        // Entries come back with the later-added file first, so the destructuring takes the file
        // and then the text entry.
        val (file, text) = store.listEntries(kb.id)
        assertEquals(listOf("text", "季风", "冬季风来自蒙古-西伯利亚"), listOf(text.type, text.title, text.content))
        assertEquals(listOf("file", "notes.txt"), listOf(file.type, file.fileName))
        // A file entry stores the raw bytes as Base64 with no line wraps.
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), file.fileBase64)

        (detail.findViewById<ViewGroup>(R.id.entry_list)).getChildAt(0).clickText(detail.getString(R.string.common_delete))
        confirm()
        assertEquals(listOf(text.id), store.listEntries(kb.id).map { it.id })

        kbList.clickText(list.getString(R.string.common_delete))
        confirm()
        assertTrue(store.listKbs().isEmpty())
        // Deleting the base also deletes its entries, and the empty placeholder comes back.
        assertTrue(store.listEntries(kb.id).isEmpty())
        assertTrue(kbList.texts().contains(list.getString(R.string.kb_empty)))
    }

    @Test
    fun blankNameEmptyTextTooLargeAndUnreadableAreRefused() {
        val list = Robolectric.buildActivity(KnowledgeBaseActivity::class.java).setup().get()
        val store = KnowledgeBaseStore(list)
        list.findViewById<View>(R.id.btn_kb_new).performClick()
        // A name of only spaces is refused, and nothing is stored.
        confirm("  ", "数学")
        assertEquals(list.getString(R.string.kb_name_required), ShadowToast.getTextOfLatestToast())
        assertTrue(store.listKbs().isEmpty())

        val kb = store.createKb("数学", "", "")
        KbDetailActivity.start(list, kb.id)
        val detail = Robolectric.buildActivity(KbDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        addEntry(detail, 0)
        // Content of a single space counts as empty.
        confirm("标题", " ")
        assertEquals(detail.getString(R.string.kb_entry_required), ShadowToast.getTextOfLatestToast())

        // One byte over MAX_FILE_BYTES is enough to be refused.
        val big = ByteArray(KbDetailActivity.MAX_FILE_BYTES + 1)
        addEntry(detail, 2, Uri.parse("content://docs/big.pdf"), ByteArrayInputStream(big))
        assertEquals(detail.getString(R.string.kb_file_too_large, 2), ShadowToast.getTextOfLatestToast())

        // Every read throws, so the image cannot be read even though the picker returned
        // RESULT_OK.
        val broken = object : InputStream() {
            override fun read(): Int = throw IOException("gone")
        }
        addEntry(detail, 1, Uri.parse("content://media/photo.jpg"), broken)
        assertEquals(detail.getString(R.string.kb_image_read_failed), ShadowToast.getTextOfLatestToast())
        // None of the refused inputs left an entry in the store.
        assertTrue(store.listEntries(kb.id).isEmpty())
    }
}
