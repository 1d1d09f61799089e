/*
 * Shows the entries of one knowledge base, chosen by the id passed in the start intent, and adds
 * text, image or file entries to it. Each add or delete is written to KnowledgeBaseStore first,
 * and then render rebuilds the whole list from the store rather than patching single rows. Images
 * and files come back through the two GetContent launchers into addPicked. It reads the bytes,
 * checks the size limit and stores them as base64 together with the display name.
 */
package com.cyriro.app.ui.kb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.KnowledgeBaseStore
import com.cyriro.app.databinding.ActivityKbDetailBinding
import com.cyriro.app.model.KbEntry
import com.cyriro.app.ui.common.deleteAction
import com.cyriro.app.ui.common.formField
import com.cyriro.app.ui.common.listItem
import com.cyriro.app.ui.common.rowText
import com.cyriro.app.ui.common.showForm
import com.cyriro.app.ui.common.showRows
import com.cyriro.app.ui.common.toast

/** 一个知识库的条目：文字、图片、文件（base64 存储），可删除。 */
class KbDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKbDetailBinding
    private lateinit var store: KnowledgeBaseStore
    /**
     * Read once in onCreate from EXTRA_KB_ID; every store call on this screen is scoped by it.
     */
    private lateinit var kbId: String

    /**
     * Both launchers are registered as fields, so registration happens before the activity starts,
     * as the result API requires. A cancelled pick delivers a null uri, which is ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) addPicked(uri, "image")
    }
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) addPicked(uri, "file")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKbDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        store = KnowledgeBaseStore(this)
        kbId = intent.getStringExtra(EXTRA_KB_ID).orEmpty()

        binding.kbDetailTitle.text = store.getKb(kbId)?.name.orEmpty()
        binding.btnKbDetailBack.setOnClickListener { finishWithTransition() }
        binding.btnKbDetailAdd.setOnClickListener { showAddChooser() }
        render()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    /**
     * Rebuilds every row from the store on each call and passes the empty-list text along with
     * them.
     */
    private fun render() {
        binding.entryList.showRows(store.listEntries(kbId).map { buildItem(it) }, getString(R.string.kb_detail_empty))
    }

    private fun buildItem(entry: KbEntry): View {
        val item = listItem()

        // An empty title falls back to the untitled label, and the same text goes into the delete
        // confirmation message.
        val title = entry.title.ifEmpty { getString(R.string.kb_entry_untitled) }
        item.addView(rowText(title, 15f, R.color.k_text_primary))
        // Any type other than image or file is labelled as text.
        val typeRes = when (entry.type) {
            "image" -> R.string.kb_type_image
            "file" -> R.string.kb_type_file
            else -> R.string.kb_type_text
        }
        item.addView(rowText(getString(typeRes), 11f, R.color.k_accent))
        // Text entries show their content. Others show the file name and a size in whole KB
        // rounded down: 4096 base64 characters give 4096 * 3 / 4 / 1024 = 3. The estimate holds
        // because addPicked encodes with NO_WRAP, so no line breaks add to the length.
        val body = if (entry.type == "text") {
            entry.content
        } else {
            // base64 holds 4 characters for every 3 bytes.
            getString(R.string.kb_file_info, entry.fileName, entry.fileBase64.length * 3 / 4 / 1024)
        }
        item.addView(rowText(body, 12f, R.color.k_text_secondary).apply { maxLines = 3 })
        item.addView(deleteAction(
            R.string.kb_entry_delete_confirm_title, getString(R.string.kb_entry_delete_confirm_msg, title),
            R.string.kb_entry_deleted
        ) {
            // Deletion is keyed by the entry id within this base, then the list is rebuilt so the
            // row disappears.
            store.deleteEntry(kbId, entry.id)
            render()
        })
        return item
    }

    private fun showAddChooser() {
        val items = arrayOf(
            getString(R.string.kb_add_text),
            getString(R.string.kb_add_image),
            getString(R.string.kb_add_file)
        )
        AlertDialog.Builder(this)
            .setTitle(R.string.kb_add_entry)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> showTextDialog()
                    1 -> pickImage.launch("image/*")
                    else -> pickFile.launch("*/*")
                }
            }
            .show()
    }

    private fun showTextDialog() {
        val etTitle = formField(R.string.kb_entry_title)
        val etContent = formField(R.string.kb_entry_content, multiLine = true)
        showForm(R.string.kb_add_text, listOf(etTitle, etContent)) {
            val content = etContent.text.toString()
            // Only the content is required; a blank title is accepted and later shows as untitled.
            // Returning early skips the save.
            if (content.isBlank()) {
                toast(R.string.kb_entry_required)
                return@showForm
            }
            store.addEntry(kbId, etTitle.text.toString(), content, "text")
            toast(R.string.kb_entry_added)
            render()
        }
    }

    /** Reads the picked content whole, refuses it past [MAX_FILE_BYTES], keeps it as base64. */
    private fun addPicked(uri: Uri, type: String) {
        // The whole stream is read into memory before the size check. A null stream, or any
        // exception while opening or reading, ends in the read-failed toast for the picked type.
        val bytes = try {
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (_: Exception) {
            null
        }
        if (bytes == null) {
            val failed = if (type == "image") R.string.kb_image_read_failed else R.string.kb_file_read_failed
            toast(failed)
            return
        }
        if (bytes.size > MAX_FILE_BYTES) {
            // The limit is shown in MB: 2 * 1024 * 1024 / (1024 * 1024) = 2.
            toast(getString(R.string.kb_file_too_large, MAX_FILE_BYTES / (1024 * 1024)))
            return
        }
        // The name comes from the provider's DISPLAY_NAME column. If there is no cursor, no row or
        // a null value, the uri's last path segment is used instead, or an empty string.
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty()
        // The name serves as both the entry title and its file name. Content stays empty because
        // the data goes in the base64 argument, kept on one line by NO_WRAP.
        store.addEntry(kbId, name, "", type, name, Base64.encodeToString(bytes, Base64.NO_WRAP))
        toast(R.string.kb_entry_added)
        render()
    }

    companion object {
        private const val EXTRA_KB_ID = "kb_id"

        /** Largest picked image or file kept in a base (2 MB). */
        const val MAX_FILE_BYTES = 2 * 1024 * 1024

        fun start(context: Context, kbId: String) {
            val intent = Intent(context, KbDetailActivity::class.java).putExtra(EXTRA_KB_ID, kbId)
            // A non-activity context needs NEW_TASK to start an activity, and only an activity can
            // override the transition.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
