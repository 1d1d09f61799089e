/*
 * Builds a full-size overlay with three centered panels for loading, empty and error states, and
 * shows at most one of them over a host view. The whole view tree is built once in init. attachTo
 * then inserts the root into the host, or into the host's parent. Each show method fills its
 * panel's text, using string resources when a value is null, and then calls switch, which reveals
 * the root with only that panel visible. showContent hides the entire overlay. attachTo must
 * succeed before any show call can have a visible effect.
 */
package com.cyriro.app.ui.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyriro.app.R

/** 加载/空状态/错误状态蒙层 */
class KdStateOverlay(private val context: Context) {

    /**
     * The root starts hidden. It is clickable so that taps made while it is showing are consumed
     * and do not reach the views underneath.
     */
    private val root = FrameLayout(context).apply {
        visibility = View.GONE
        isClickable = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.k_bg_page))
    }

    private lateinit var loadingBox: View
    private lateinit var loadingText: TextView
    private lateinit var emptyBox: View
    private lateinit var emptyTitle: TextView
    private lateinit var emptyDesc: TextView
    private lateinit var errorBox: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDesc: TextView
    private lateinit var retryButton: TextView

    /**
     * This is set only once a parent ViewGroup has been found, so a failed attachTo can be retried
     * with another host.
     */
    private var attached = false

    init {
        loadingBox = column().also {
            val pb = ProgressBar(context).apply {
                indeterminateTintList = ContextCompat.getColorStateList(context, R.color.k_accent)
            }
            loadingText = label(13, R.color.k_text_secondary)
            it.addView(pb, LinearLayout.LayoutParams(dp(32), dp(32)))
            it.addView(loadingText)
        }

        emptyBox = column().also {
            val iv = icon(R.drawable.ic_scan_frame, R.color.k_text_hint)
            emptyTitle = label(15, R.color.k_text_primary)
            emptyDesc = label(12, R.color.k_text_secondary)
            it.addView(iv, LinearLayout.LayoutParams(dp(48), dp(48)))
            it.addView(emptyTitle)
            it.addView(emptyDesc)
        }

        errorBox = column().also {
            val iv = icon(R.drawable.ic_close, R.color.k_text_hint)
            errorTitle = label(15, R.color.k_text_primary)
            errorDesc = label(12, R.color.k_text_secondary)
            retryButton = TextView(context).apply {
                text = context.getString(R.string.kd_state_retry)
                setTextColor(ContextCompat.getColor(context, R.color.k_text_on_accent))
                textSize = 14f
                gravity = Gravity.CENTER
                background = ContextCompat.getDrawable(context, R.drawable.kd_bg_btn_primary)
            }
            it.addView(iv, LinearLayout.LayoutParams(dp(48), dp(48)))
            it.addView(errorTitle)
            it.addView(errorDesc)
            it.addView(
                retryButton,
                LinearLayout.LayoutParams(dp(120), dp(40)).apply { topMargin = dp(16) }
            )
        }

        root.addView(loadingBox, centerParams())
        root.addView(emptyBox, centerParams())
        root.addView(errorBox, centerParams())
    }

    /**
     * Returns this so calls can be chained. If the host is a ViewGroup, the overlay becomes its
     * child. Otherwise it goes into the host's parent, where it also covers the host's siblings.
     * If neither is a ViewGroup, nothing is added and attached stays false.
     */
    fun attachTo(host: View): KdStateOverlay {
        if (attached) return this
        val parent = (host as? ViewGroup) ?: (host.parent as? ViewGroup)
        parent?.let {
            it.addView(root, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            attached = true
        }
        return this
    }

    fun showLoading(text: CharSequence? = null) {
        loadingText.text = text ?: context.getString(R.string.kd_state_loading)
        switch(loadingBox)
    }

    fun showEmpty(title: CharSequence, desc: CharSequence? = null) {
        emptyTitle.text = title
        emptyDesc.text = desc ?: context.getString(R.string.kd_state_empty_desc)
        switch(emptyBox)
    }

    fun showError(title: CharSequence, desc: CharSequence?, onRetry: (() -> Unit)?) {
        errorTitle.text = title
        errorDesc.text = desc ?: context.getString(R.string.kd_state_error)
        // The button is hidden when there is no callback. The listener is replaced on every call,
        // so a callback from an earlier error is never run.
        retryButton.visibility = if (onRetry != null) View.VISIBLE else View.GONE
        retryButton.setOnClickListener { onRetry?.invoke() }
        switch(errorBox)
    }

    fun showContent() {
        root.visibility = View.GONE
    }

    /**
     * Exactly one panel is made visible. The other two are set to GONE, so they take up no layout
     * space.
     */
    private fun switch(box: View) {
        root.visibility = View.VISIBLE
        loadingBox.visibility = if (box == loadingBox) View.VISIBLE else View.GONE
        emptyBox.visibility = if (box == emptyBox) View.VISIBLE else View.GONE
        errorBox.visibility = if (box == errorBox) View.VISIBLE else View.GONE
    }

    private fun column(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
    }

    /**
     * All three panels share the same centered spot in the root FrameLayout. They do not overlap
     * on screen only because switch shows one at a time.
     */
    private fun centerParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }
    }

    private fun label(sizeSp: Int, colorRes: Int): TextView {
        return TextView(context).apply {
            textSize = sizeSp.toFloat()
            setTextColor(ContextCompat.getColor(context, colorRes))
            gravity = Gravity.CENTER
            includeFontPadding = false
            // With 8dp of top padding and no bottom padding, stacked labels are separated by 8dp
            // gaps. The 24dp side padding keeps text away from the edges.
            setPadding(dp(24), dp(8), dp(24), 0)
            // As wide as its text: the column takes its width from its widest wrap-content child.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun icon(resId: Int, tint: Int): ImageView {
        return ImageView(context).apply {
            setImageResource(resId)
            // The color filter tints the whole drawable in one flat color.
            setColorFilter(ContextCompat.getColor(context, tint))
        }
    }

    /**
     * Converts dp to pixels and truncates the result. At a density of 2.75, dp(32) gives 88 px.
     */
    private fun dp(v: Int): Int = (v * context.resources.displayMetrics.density).toInt()
}
