/*
 * Shows the stored AI endpoints as a list of views built in code, and lets the user add, enable or
 * disable, reorder and delete them. Every action writes through AiEndpointStore and then calls
 * render(), which rebuilds the whole list from a fresh load. The screen therefore keeps no copy of
 * the endpoints of its own. start() launches the screen with a slide-in animation, and
 * finishWithTransition() plays the matching exit.
 */
package com.cyriro.app.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.AiEndpoint
import com.cyriro.app.data.AiEndpointStore

/**
 * AI 端点管理页：增/删/禁用/排序。
 *
 * "默认"端点只有在它是唯一端点时才不可删除。
 */
class AiEndpointActivity : AppCompatActivity() {

    /**
     * Container that render() fills with rows; onCreate assigns it before the first render, so
     * touching it earlier throws.
     */
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_endpoints)
        list = findViewById(R.id.endpoint_list)

        findViewById<View>(R.id.btn_endpoint_back).setOnClickListener { finishWithTransition() }
        findViewById<View>(R.id.btn_endpoint_add).setOnClickListener { showAddDialog() }

        render()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    /**
     * Clears and rebuilds every row from AiEndpointStore.load, putting a 1-pixel (not dp) divider
     * between rows and none after the last; for example, three endpoints give five children: row,
     * divider, row, divider, row.
     */
    private fun render() {
        list.removeAllViews()
        val endpoints = AiEndpointStore.load(this)
        for ((i, ep) in endpoints.withIndex()) {
            list.addView(buildItem(ep, i, endpoints.size))
            if (i != endpoints.lastIndex) {
                val divider = View(this)
                divider.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1
                )
                divider.setBackgroundColor(resources.getColor(R.color.k_divider))
                list.addView(divider)
            }
        }
    }

    /**
     * index and total decide which buttons appear: Up needs index > 0 and Down needs index < total
     * - 1, so a single endpoint shows neither. Each handler captures ep from this render pass,
     * which is why every action re-renders afterwards.
     */
    private fun buildItem(ep: AiEndpoint, index: Int, total: Int): View {
        val item = LinearLayout(this)
        item.orientation = LinearLayout.VERTICAL
        item.setPadding(dp(4), dp(10), dp(4), dp(6))

        // 第一行：名称 + 启用状态
        val nameRow = LinearLayout(this)
        nameRow.orientation = LinearLayout.HORIZONTAL
        nameRow.gravity = android.view.Gravity.CENTER_VERTICAL

        val tvName = TextView(this)
        tvName.text = ep.name
        tvName.textSize = 15f
        tvName.setTextColor(resources.getColor(R.color.k_text_primary))
        tvName.maxLines = 1
        // Width 0 with weight 1 lets the name take all leftover space and pushes the status label
        // to the right end.
        nameRow.addView(tvName, LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        ))

        val tvStatus = TextView(this)
        tvStatus.text = if (ep.enabled) {
            getString(R.string.ai_endpoints_enabled)
        } else {
            getString(R.string.ai_endpoints_disabled)
        }
        tvStatus.textSize = 11f
        tvStatus.setTextColor(
            resources.getColor(if (ep.enabled) R.color.k_correct else R.color.k_text_secondary)
        )
        tvStatus.setPadding(dp(8), dp(2), dp(0), dp(2))
        nameRow.addView(tvStatus)
        item.addView(nameRow)

        // 第二行：host 摘要
        val tvHost = TextView(this)
        tvHost.text = AiEndpointStore.hostOf(ep.url)
        tvHost.textSize = 12f
        tvHost.setTextColor(resources.getColor(R.color.k_text_secondary))
        tvHost.maxLines = 1
        item.addView(tvHost)

        // 第三行：完整 URL（更浅）
        val tvUrl = TextView(this)
        tvUrl.text = ep.url
        tvUrl.textSize = 11f
        tvUrl.setTextColor(resources.getColor(R.color.k_text_hint))
        tvUrl.maxLines = 1
        item.addView(tvUrl)

        // 第四行：操作按钮
        val actions = LinearLayout(this)
        actions.orientation = LinearLayout.HORIZONTAL
        actions.gravity = android.view.Gravity.END
        actions.setPadding(0, dp(6), 0, 0)

        if (index > 0) {
            actions.addView(actionButton(getString(R.string.ai_endpoints_up)) {
                AiEndpointStore.move(this, ep.id, true)
                render()
            })
        }
        if (index < total - 1) {
            actions.addView(actionButton(getString(R.string.ai_endpoints_down)) {
                AiEndpointStore.move(this, ep.id, false)
                render()
            })
        }

        val toggleLabel = if (ep.enabled) {
            getString(R.string.ai_endpoints_disable)
        } else {
            getString(R.string.ai_endpoints_enable_btn)
        }
        actions.addView(actionButton(toggleLabel) {
            // Negates the enabled value captured when the row was built; the render right after
            // rebuilds the row, so the next click sees the new state.
            AiEndpointStore.setEnabled(this, ep.id, !ep.enabled)
            render()
        })

        // 唯一的"默认"端点不可删除
        if (ep.id != "default" || total > 1) {
            actions.addView(actionButton(getString(R.string.ai_endpoints_delete)) {
                // Removal waits for confirmation; Cancel passes a null listener, so the dialog
                // just closes and nothing changes.
                AlertDialog.Builder(this)
                    .setTitle(R.string.ai_endpoints_delete_confirm)
                    .setPositiveButton(R.string.common_ok) { _, _ ->
                        AiEndpointStore.remove(this, ep.id)
                        render()
                    }
                    .setNegativeButton(R.string.common_cancel, null)
                    .show()
            })
        }

        item.addView(actions)
        return item
    }

    /**
     * Plain TextView in the accent colour used as a text button; the wrapper ignores the clicked
     * View and just runs onClick.
     */
    private fun actionButton(text: String, onClick: () -> Unit): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.textSize = 12f
        tv.setTextColor(resources.getColor(R.color.k_accent))
        tv.setPadding(dp(12), dp(4), dp(8), dp(4))
        tv.setOnClickListener { onClick() }
        return tv
    }

    private fun showAddDialog() {
        val pad = dp(20)
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, dp(12), pad, dp(4))
        }
        val etName = EditText(this).apply {
            hint = getString(R.string.ai_endpoints_name)
            textSize = 14f
            setSingleLine(true)
        }
        val etUrl = EditText(this).apply {
            hint = getString(R.string.ai_endpoints_url)
            textSize = 14f
            setSingleLine(true)
        }
        layout.addView(etName)
        layout.addView(etUrl)

        AlertDialog.Builder(this)
            .setTitle(R.string.ai_endpoints_add_title)
            .setView(layout)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val url = etUrl.text?.toString()?.trim().orEmpty()
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Toast.makeText(this, R.string.ai_endpoints_url_invalid, Toast.LENGTH_SHORT).show()
                    // Leaves the lambda without adding; the dialog still closes, since the
                    // positive button dismisses it.
                    return@setPositiveButton
                }
                AiEndpointStore.add(this, etName.text?.toString().orEmpty(), url)
                Toast.makeText(this, R.string.ai_endpoints_added, Toast.LENGTH_SHORT).show()
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Converts dp to pixels with the screen density and truncates; for example, dp(10) at density
     * 2.75 gives 27.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AiEndpointActivity::class.java)
            // A context that is not an Activity has no task to join, so NEW_TASK is needed to
            // start from it; the transition override only applies when an Activity launches the
            // screen.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
