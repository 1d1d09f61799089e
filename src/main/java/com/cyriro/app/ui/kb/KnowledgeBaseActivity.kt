/*
 * Lists all knowledge bases, creates new ones from a three-field form and deletes them. After
 * every change it rebuilds the list from KnowledgeBaseStore. Tapping a row opens KbDetailActivity
 * for that base's id.
 */
package com.cyriro.app.ui.kb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.KnowledgeBaseStore
import com.cyriro.app.databinding.ActivityKnowledgeBaseBinding
import com.cyriro.app.model.KnowledgeBase
import com.cyriro.app.ui.common.deleteAction
import com.cyriro.app.ui.common.formField
import com.cyriro.app.ui.common.listItem
import com.cyriro.app.ui.common.rowText
import com.cyriro.app.ui.common.showForm
import com.cyriro.app.ui.common.showRows
import com.cyriro.app.ui.common.toast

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

    /**
     * Each call rebuilds every row from the store, so the rows reflect the store after each create
     * or delete.
     */
    private fun render() {
        binding.kbList.showRows(store.listKbs().map { buildItem(it) }, getString(R.string.kb_empty))
    }

    private fun buildItem(kb: KnowledgeBase): View {
        val item = listItem()
        // The whole row is the tap target. It passes only the id, and the detail screen looks the
        // base up again by that id.
        item.setOnClickListener { KbDetailActivity.start(this, kb.id) }

        item.addView(rowText(kb.name, 15f, R.color.k_text_primary))
        // Subject and description rows are added only when non-empty, so a base with neither shows
        // just its name and the delete action.
        if (kb.subject.isNotEmpty()) {
            item.addView(rowText("${getString(R.string.kb_subject)}：${kb.subject}", 12f, R.color.k_text_secondary))
        }
        if (kb.desc.isNotEmpty()) item.addView(rowText(kb.desc, 12f, R.color.k_text_hint))
        item.addView(deleteAction(
            R.string.kb_delete_confirm_title, getString(R.string.kb_delete_confirm_msg, kb.name), R.string.kb_deleted
        ) {
            // Deletion is keyed by id, then the list is rebuilt.
            store.deleteKb(kb.id)
            render()
        })
        return item
    }

    private fun showNewDialog() {
        val etName = formField(R.string.kb_name)
        val etSubject = formField(R.string.kb_subject_hint)
        val etDesc = formField(R.string.kb_desc)
        showForm(R.string.kb_new, listOf(etName, etSubject, etDesc)) {
            val name = etName.text.toString()
            // Only the name is required, and a name of only spaces counts as blank. Subject and
            // description may be empty; they then get no row in the list.
            if (name.isBlank()) {
                toast(R.string.kb_name_required)
                return@showForm
            }
            store.createKb(name, etSubject.text.toString(), etDesc.text.toString())
            toast(R.string.kb_created)
            render()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, KnowledgeBaseActivity::class.java)
            // A non-activity caller needs NEW_TASK, and the slide transition is applied only when
            // the caller is an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
