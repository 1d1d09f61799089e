/*
 * Shows the answer for one question cut from a photographed page. The companion start packs the
 * image path, question text, optional box JSON and selected index into the intent, and onCreate
 * reads them back and wires the views before calling search. search reloads the stored bitmap,
 * JPEG-encodes it and submits it through ApiClient, and the callback hands the result to bind on
 * the UI thread. The overlay switches between loading, error with retry, empty and content, and
 * openDetail only works once bind has filled items.
 */
package com.cyriro.app.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyriro.app.R
import com.cyriro.app.model.Assignment
import com.cyriro.app.model.GradingItem
import com.cyriro.app.network.ApiClient
import com.cyriro.app.ui.analysis.AnalysisDetailActivity
import com.cyriro.app.ui.common.ImageStore
import com.cyriro.app.ui.common.KdStateOverlay
import com.google.gson.Gson
import java.io.ByteArrayOutputStream

class SearchResultActivity : AppCompatActivity() {
    private var imagePath: String? = null
    private var boxesJson: String? = null
    /**
     * Index into the returned assignment's items; it is 0 when the extra is absent.
     */
    private var selectedIndex: Int = 0
    /**
     * Stays empty until a search succeeds, so the detail button does nothing before then.
     */
    private var items: List<GradingItem> = emptyList()
    private lateinit var state: KdStateOverlay
    private lateinit var answerList: LinearLayout
    private lateinit var questionView: TextView

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        boxesJson = intent.getStringExtra(EXTRA_BOXES)
        selectedIndex = intent.getIntExtra(EXTRA_SELECTED_INDEX, 0)
        // The overlay must exist before search, which starts by showing loading on it.
        state = KdStateOverlay(this).attachTo(findViewById(R.id.search_root))
        answerList = findViewById(R.id.search_answer_list)
        questionView = findViewById(R.id.search_question)
        questionView.text = intent.getStringExtra(EXTRA_QUESTION).orEmpty()
        findViewById<View>(R.id.btn_search_back).setOnClickListener { finishWithTransition() }
        findViewById<View>(R.id.btn_search_view_detail).setOnClickListener { openDetail() }
        // If the image can't be loaded the view keeps its layout default, and search then shows
        // the error state.
        ImageStore.load(imagePath)?.let { findViewById<ImageView>(R.id.search_result_image).setImageBitmap(it) }
        search()
    }

    private fun search() {
        state.showLoading(getString(R.string.kd_search_searching))
        val bitmap = ImageStore.load(imagePath)
        if (bitmap == null) {
            // Retry calls search again, which reloads the image from disk.
            state.showError(getString(R.string.kd_state_error), getString(R.string.kd_search_empty_desc)) { search() }
            return
        }
        // Encodes at quality 90 in memory on the calling thread, which is the UI thread from
        // onCreate or a retry click.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The callbacks are moved onto the UI thread because bind and the overlay touch views.
        ApiClient.submitHomework(bytes, "", "", object : ApiClient.SubmitCallback {
            override fun onSuccess(assignment: Assignment) = runOnUiThread { bind(assignment) }
            override fun onFailure(message: String) = runOnUiThread {
                state.showError(getString(R.string.kd_state_error), getString(R.string.kd_search_empty_desc)) { search() }
            }
        }, boxesJson)
    }

    private fun bind(assignment: Assignment) {
        // The page goes up with all its boxes; the selected box's item is the question searched.
        items = assignment.items.getOrNull(selectedIndex)?.let { listOf(it) } ?: assignment.items
        // With five items and selectedIndex 2 only item 2 is shown, but with two items getOrNull
        // gives null and both are shown. The empty state therefore appears only when no items come
        // back.
        if (items.isEmpty()) {
            state.showEmpty(getString(R.string.kd_search_empty), getString(R.string.kd_search_empty_desc))
            return
        }
        // Clears any earlier sections so they never pile up if bind runs again.
        answerList.removeAllViews()
        // When several items are shown, the header ends with the last non-blank question, and
        // blank questions keep the text from the intent.
        items.forEach { item ->
            item.question.takeIf { it.isNotBlank() }?.let { questionView.text = it }
            answerList.addView(section(getString(R.string.kd_search_answer), item.correctAnswer.ifBlank { "-" }, R.color.k_correct))
            item.comment?.takeIf { it.isNotBlank() }?.let {
                answerList.addView(section(getString(R.string.kd_search_analysis), it, R.color.k_text_body))
            }
            item.knowledgePoint?.takeIf { it.isNotBlank() }?.let {
                answerList.addView(section(getString(R.string.kd_analysis_knowledge), it, R.color.k_text_secondary))
            }
        }
        state.showContent()
    }

    /**
     * Builds a small accent-colored title above the content in the given color, with 6dp above and
     * 12dp below the content.
     */
    private fun section(title: String, content: String, colorRes: Int): View = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply {
            text = title
            textSize = 12f
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, R.color.k_accent))
        })
        addView(TextView(context).apply {
            text = content
            textSize = 15f
            setTextColor(ContextCompat.getColor(context, colorRes))
            setPadding(0, dp(6), 0, dp(12))
        })
    }

    private fun openDetail() {
        val first = items.firstOrNull() ?: return
        // With a valid selection this is the searched question, otherwise the page's first item.
        AnalysisDetailActivity.start(this, Gson().toJson(first))
    }

    /**
     * The result is truncated, e.g. at density 2.75, dp(6) is 16.5 and becomes 16.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val EXTRA_BOXES = "extra_boxes"
        private const val EXTRA_IMAGE_PATH = "extra_image_path"
        private const val EXTRA_QUESTION = "extra_question"
        private const val EXTRA_SELECTED_INDEX = "extra_selected_index"

        fun start(
            context: Context,
            imagePath: String,
            question: String,
            boxesJson: String? = null,
            selectedIndex: Int = 0
        ) {
            val intent = Intent(context, SearchResultActivity::class.java)
                .putExtra(EXTRA_IMAGE_PATH, imagePath)
                .putExtra(EXTRA_QUESTION, question)
            // A blank box string is left out, so onCreate reads null for it.
            if (!boxesJson.isNullOrBlank()) {
                intent.putExtra(EXTRA_BOXES, boxesJson)
            }
            intent.putExtra(EXTRA_SELECTED_INDEX, selectedIndex)
            // A non-activity context needs a new task to start an activity
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Only an activity can override its transition, so the slide-in is skipped for other
            // contexts.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
