package com.cyriro.app.ui.kb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.KnowledgeBaseStore
import com.cyriro.app.databinding.ActivityKnowledgeBaseBinding
import com.cyriro.app.model.KnowledgeBase

/** 知识库列表：新建、删除（连同条目），点开进入条目页。 */
class KnowledgeBaseActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKnowledgeBaseBinding
    private lateinit var store: KnowledgeBaseStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKnowledgeBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        store = KnowledgeBaseStore(this)

        binding.btnKbBack.setOnClickListener { finishWithTransition() }
        binding.btnKbNew.setOnClickListener { showNewDialog() }
        render()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    private fun render() {
        val list = binding.kbList
        list.removeAllViews()
        val kbs = store.listKbs()
        if (kbs.isEmpty()) {
            list.addView(TextView(this).apply {
                text = getString(R.string.kb_empty)
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(resources.getColor(R.color.k_text_hint))
                setPadding(0, dp(24), 0, dp(24))
            })
            return
        }
        for ((i, kb) in kbs.withIndex()) {
            list.addView(buildItem(kb))
            if (i != kbs.lastIndex) {
                list.addView(View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(resources.getColor(R.color.k_divider))
                })
            }
        }
    }

    private fun buildItem(kb: KnowledgeBase): View {
        val item = LinearLayout(this)
        item.orientation = LinearLayout.VERTICAL
        item.setPadding(dp(4), dp(10), dp(4), dp(6))
        item.setOnClickListener { KbDetailActivity.start(this, kb.id) }

        item.addView(line(kb.name, 15f, R.color.k_text_primary))
        if (kb.subject.isNotEmpty()) {
            item.addView(line("${getString(R.string.kb_subject)}：${kb.subject}", 12f, R.color.k_text_secondary))
        }
        if (kb.desc.isNotEmpty()) item.addView(line(kb.desc, 12f, R.color.k_text_hint))

        val delete = line(getString(R.string.common_delete), 12f, R.color.k_accent)
        delete.gravity = Gravity.END
        delete.setPadding(dp(12), dp(4), dp(8), dp(4))
        delete.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.kb_delete_confirm_title)
                .setMessage(getString(R.string.kb_delete_confirm_msg, kb.name))
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    store.deleteKb(kb.id)
                    Toast.makeText(this, R.string.kb_deleted, Toast.LENGTH_SHORT).show()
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

    private fun showNewDialog() {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(12), dp(20), dp(4))
        }
        val etName = field(R.string.kb_name)
        val etSubject = field(R.string.kb_subject_hint)
        val etDesc = field(R.string.kb_desc)
        layout.addView(etName)
        layout.addView(etSubject)
        layout.addView(etDesc)

        AlertDialog.Builder(this)
            .setTitle(R.string.kb_new)
            .setView(layout)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val name = etName.text.toString()
                if (name.isBlank()) {
                    Toast.makeText(this, R.string.kb_name_required, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                store.createKb(name, etSubject.text.toString(), etDesc.text.toString())
                Toast.makeText(this, R.string.kb_created, Toast.LENGTH_SHORT).show()
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun field(hintRes: Int): EditText = EditText(this).apply {
        hint = getString(hintRes)
        textSize = 14f
        setSingleLine(true)
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, KnowledgeBaseActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
