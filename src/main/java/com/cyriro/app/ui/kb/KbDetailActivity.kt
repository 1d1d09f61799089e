package com.cyriro.app.ui.kb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.KnowledgeBaseStore
import com.cyriro.app.databinding.ActivityKbDetailBinding
import com.cyriro.app.model.KbEntry

/** 一个知识库的条目：文字、图片、文件（base64 存储），可删除。 */
class KbDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKbDetailBinding
    private lateinit var store: KnowledgeBaseStore
    private lateinit var kbId: String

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

    private fun render() {
        val list = binding.entryList
        list.removeAllViews()
        val entries = store.listEntries(kbId)
        if (entries.isEmpty()) {
            list.addView(TextView(this).apply {
                text = getString(R.string.kb_detail_empty)
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(resources.getColor(R.color.k_text_hint))
                setPadding(0, dp(24), 0, dp(24))
            })
            return
        }
        for ((i, entry) in entries.withIndex()) {
            list.addView(buildItem(entry))
            if (i != entries.lastIndex) {
                list.addView(View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(resources.getColor(R.color.k_divider))
                })
            }
        }
    }

    private fun buildItem(entry: KbEntry): View {
        val item = LinearLayout(this)
        item.orientation = LinearLayout.VERTICAL
        item.setPadding(dp(4), dp(10), dp(4), dp(6))

        val title = entry.title.ifEmpty { getString(R.string.kb_entry_untitled) }
        item.addView(line(title, 15f, R.color.k_text_primary))
        val typeRes = when (entry.type) {
            "image" -> R.string.kb_type_image
            "file" -> R.string.kb_type_file
            else -> R.string.kb_type_text
        }
        item.addView(line(getString(typeRes), 11f, R.color.k_accent))
        val body = if (entry.type == "text") {
            entry.content
        } else {
            // base64 holds 4 characters for every 3 bytes.
            getString(R.string.kb_file_info, entry.fileName, entry.fileBase64.length * 3 / 4 / 1024)
        }
        item.addView(line(body, 12f, R.color.k_text_secondary).apply { maxLines = 3 })

        val delete = line(getString(R.string.common_delete), 12f, R.color.k_accent)
        delete.gravity = Gravity.END
        delete.setPadding(dp(12), dp(4), dp(8), dp(4))
        delete.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.kb_entry_delete_confirm_title)
                .setMessage(getString(R.string.kb_entry_delete_confirm_msg, title))
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    store.deleteEntry(kbId, entry.id)
                    Toast.makeText(this, R.string.kb_entry_deleted, Toast.LENGTH_SHORT).show()
                    render()
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
        item.addView(delete)
        return item
    }

    private fun line(text: String, size: Float, color: Int): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.textSize = size
        tv.setTextColor(resources.getColor(color))
        return tv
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
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(12), dp(20), dp(4))
        }
        val etTitle = EditText(this).apply {
            hint = getString(R.string.kb_entry_title)
            textSize = 14f
            setSingleLine(true)
        }
        val etContent = EditText(this).apply {
            hint = getString(R.string.kb_entry_content)
            textSize = 14f
            minLines = 3
        }
        layout.addView(etTitle)
        layout.addView(etContent)

        AlertDialog.Builder(this)
            .setTitle(R.string.kb_add_text)
            .setView(layout)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val content = etContent.text.toString()
                if (content.isBlank()) {
                    Toast.makeText(this, R.string.kb_entry_required, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                store.addEntry(kbId, etTitle.text.toString(), content, "text")
                Toast.makeText(this, R.string.kb_entry_added, Toast.LENGTH_SHORT).show()
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /** Reads the picked content whole, refuses it past [MAX_FILE_BYTES], keeps it as base64. */
    private fun addPicked(uri: Uri, type: String) {
        val bytes = try {
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (_: Exception) {
            null
        }
        if (bytes == null) {
            val failed = if (type == "image") R.string.kb_image_read_failed else R.string.kb_file_read_failed
            Toast.makeText(this, failed, Toast.LENGTH_SHORT).show()
            return
        }
        if (bytes.size > MAX_FILE_BYTES) {
            val text = getString(R.string.kb_file_too_large, MAX_FILE_BYTES / (1024 * 1024))
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            return
        }
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty()
        store.addEntry(kbId, name, "", type, name, Base64.encodeToString(bytes, Base64.NO_WRAP))
        Toast.makeText(this, R.string.kb_entry_added, Toast.LENGTH_SHORT).show()
        render()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    companion object {
        private const val EXTRA_KB_ID = "kb_id"

        /** Largest picked image or file kept in a base (2 MB). */
        const val MAX_FILE_BYTES = 2 * 1024 * 1024

        fun start(context: Context, kbId: String) {
            val intent = Intent(context, KbDetailActivity::class.java).putExtra(EXTRA_KB_ID, kbId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
