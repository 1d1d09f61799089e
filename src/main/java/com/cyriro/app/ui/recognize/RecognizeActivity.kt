/*
 * Loads the image whose path arrives in the intent, shows it, compresses it to JPEG and asks the
 * server for question boxes. If the bitmap can't be loaded it shows an error with a retry. A
 * failed call, an empty result or a 15-second timeout all fall back to one default box instead.
 * The boxes list is the source for the numbered question labels, which refreshQuestions rebuilds
 * and renderQuestions turns into the bottom list. selectQuestion keeps the list highlight and the
 * overlay selection in step. Search and grading both send the current boxes as JSON, and grading
 * does nothing until detect has filled imageBytes.
 */
package com.cyriro.app.ui.recognize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.data.UserProgress
import com.cyriro.app.model.Assignment
import com.cyriro.app.network.ApiClient
import com.cyriro.app.ui.common.ImageStore
import com.cyriro.app.ui.common.KdStateOverlay
import com.cyriro.app.ui.report.GradeReportActivity
import com.cyriro.app.ui.search.SearchResultActivity
import com.google.gson.Gson
import java.io.ByteArrayOutputStream

/**
 * 把已拍/已选图交给服务端智能框题。
 * 支持多题框选；底部题目列表与画幅框双向联动。
 */
class RecognizeActivity : AppCompatActivity() {

    /**
     * Stays null until detect loads a bitmap, and grade returns silently while it is null.
     */
    private var imageBytes: ByteArray? = null
    private var imagePath: String? = null

    private lateinit var state: KdStateOverlay
    private lateinit var overlay: QuestionBoxOverlay
    private lateinit var questionList: LinearLayout
    private lateinit var countText: TextView
    private lateinit var tipText: TextView
    /**
     * Derived from boxes, one label per box, and rebuilt only by refreshQuestions.
     */
    private var questions: List<String> = emptyList()
    private val boxes = mutableListOf<RectF>()
    /**
     * Not reset when boxes change; openSearch uses getOrNull, so an index past the list sends an
     * empty title.
     */
    private var selectedIndex = 0
    /**
     * Shared by the timeout runnable and the detect callbacks: whichever sets it first wins, and
     * the others return early.
     */
    private var detectDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recognize)
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)

        state = KdStateOverlay(this).attachTo(findViewById(R.id.recognize_root))
        overlay = findViewById(R.id.recognize_box_layer)
        questionList = findViewById(R.id.recognize_question_list)
        countText = findViewById(R.id.recognize_count)
        tipText = findViewById(R.id.recognize_tip)

        findViewById<View>(R.id.btn_recognize_back).setOnClickListener { finishWithTransition() }
        findViewById<View>(R.id.btn_recognize_search).setOnClickListener { openSearch() }
        findViewById<View>(R.id.btn_recognize_grade).setOnClickListener { grade() }
        findViewById<View>(R.id.btn_recognize_adjust).setOnClickListener { showAdjustDialog() }

        // 画幅中点击对应题目框 → 切换当前选中题，同步底部列表高亮
        overlay.onBoxSelected = { idx -> selectQuestion(idx, fromOverlay = true) }
        // 框集合发生变化时 → 重新渲染底部列表
        overlay.onBoxesChanged = { newBoxes ->
            boxes.clear()
            boxes.addAll(newBoxes)
            refreshQuestions()
        }
        // Detection starts only after both overlay callbacks are wired.
        detect()
    }

    private fun detect() {
        state.showLoading(getString(R.string.camera_detect_loading))
        val bitmap = ImageStore.load(imagePath)
        if (bitmap == null) {
            // The retry lambda reruns the whole load, so a path that still fails keeps showing
            // this error.
            state.showError(getString(R.string.kd_state_error), getString(R.string.kd_recognize_empty_desc)) { detect() }
            return
        }
        findViewById<ImageView>(R.id.recognize_image).setImageBitmap(bitmap)
        overlay.setImageSize(bitmap.width, bitmap.height)
        // Compressed once here and reused by every autoDetect and grade call.
        imageBytes = compress(bitmap)
        autoDetect()
    }

    private fun autoDetect() {
        val bytes = imageBytes
        if (bytes == null) {
            bindResult()
            return
        }
        detectDone = false
        // Posting on the main looper means the timeout runs on the same thread as the
        // runOnUiThread callbacks, so detectDone needs no locking.
        val handler = Handler(Looper.getMainLooper())
        val timeout = Runnable {
            if (detectDone) return@Runnable
            detectDone = true
            bindResult()
        }
        // The runnable is never removed, so after a callback wins it still fires at 15000 ms and
        // returns at the detectDone check.
        handler.postDelayed(timeout, 15000L)

        ApiClient.detectBoxes(bytes, object : ApiClient.DetectCallback {
            override fun onSuccess(detected: List<RectF>) {
                runOnUiThread {
                    if (detectDone) return@runOnUiThread
                    detectDone = true
                    // An empty detection is handled like a failure and gets the default box.
                    if (detected.isEmpty()) {
                        bindResult()
                        return@runOnUiThread
                    }
                    boxes.clear()
                    boxes.addAll(detected)
                    overlay.setBoxes(detected)
                    overlay.setSelected(0)
                    refreshQuestions()
                    // Must run after refreshQuestions, which sets the draw tip; for 3 detected
                    // boxes this replaces it with the detected-count text.
                    tipText.text = getString(R.string.kd_recognize_detected, detected.size)
                    state.showContent()
                }
            }

            override fun onFailure(message: String) {
                runOnUiThread {
                    if (detectDone) return@runOnUiThread
                    detectDone = true
                    Toast.makeText(this@RecognizeActivity, R.string.camera_detect_fallback, Toast.LENGTH_SHORT).show()
                    bindResult()
                }
            }
        })
    }

    private fun bindResult() {
        // 兜底：识别不出时给一个居中默认框，用户可拖动/新增调整
        boxes.clear()
        // Spans 0.04 to 0.96 on both axes, a band 0.92 wide centred on 0.5.
        boxes.add(RectF(0.04f, 0.04f, 0.96f, 0.96f))
        overlay.setBoxes(boxes)
        overlay.setSelected(0)
        refreshQuestions()
        state.showContent()
    }

    private fun addBox() {
        state.showContent()
        // Changes no boxes itself; it only returns to content and shows the draw tip.
        tipText.text = getString(R.string.kd_recognize_draw_tip)
    }

    private fun deleteSelected() {
        // The question list here changes only if the overlay reports the removal through
        // onBoxesChanged.
        overlay.removeSelected()
    }

    private fun showAdjustDialog() {
        val options = arrayOf(getString(R.string.kd_recognize_add), getString(R.string.kd_recognize_del))
        AlertDialog.Builder(this)
            .setTitle(R.string.kd_recognize_adjust)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> addBox()
                    1 -> deleteSelected()
                }
            }
            .show()
    }

    // ────────────────────────────────────────────────────────────────
    // 题目列表渲染（带选中高亮）
    // ────────────────────────────────────────────────────────────────

    private fun refreshQuestions() {
        if (boxes.isEmpty()) {
            questions = emptyList()
            countText.text = getString(R.string.kd_recognize_empty)
            tipText.text = getString(R.string.kd_recognize_draw_tip)
        } else {
            // One-based labels: 3 boxes give "第 1 题", "第 2 题" and "第 3 题".
            questions = boxes.indices.map { i -> "第 ${i + 1} 题" }
            countText.text = getString(R.string.kd_recognize_tip, questions.size)
            tipText.text = getString(R.string.kd_recognize_draw_tip)
        }
        renderQuestions()
    }

    private fun renderQuestions() {
        // Views are cleared first, so an empty list leaves no stale rows behind.
        questionList.removeAllViews()
        if (questions.isEmpty()) return
        val inflater = LayoutInflater.from(this)
        questions.forEachIndexed { i, title ->
            val item = inflater.inflate(R.layout.item_kd_question, questionList, false)
            item.findViewById<TextView>(R.id.q_index).text = (i + 1).toString()
            item.findViewById<TextView>(R.id.q_title).text = title
            item.findViewById<TextView>(R.id.q_meta).text = getString(R.string.kd_recognize_search)
            item.setOnClickListener { selectQuestion(i, fromOverlay = false) }
            // Restores the current highlight on rebuilt rows; if selectedIndex is past the new
            // count, no row is highlighted.
            item.isSelected = i == selectedIndex
            questionList.addView(item)
        }
    }

    /** 列表/画幅 双向联动：在 chip 上点击 → 高亮画幅，反之亦然 */
    private fun selectQuestion(index: Int, fromOverlay: Boolean) {
        // Out-of-range taps are ignored; with 3 questions, index 3 does nothing.
        if (index < 0 || index >= questions.size) return
        selectedIndex = index
        // When the tap came from the overlay, it already shows the selection, so only
        // list-originated taps are pushed to it.
        if (!fromOverlay) overlay.setSelected(index)
        // 同步 chip 高亮
        for (i in 0 until questionList.childCount) {
            questionList.getChildAt(i).isSelected = (i == index)
        }
    }

    private fun openSearch() {
        val path = imagePath ?: return
        // The title falls back to an empty string when selectedIndex has no label.
        SearchResultActivity.start(this, path, questions.getOrNull(selectedIndex) ?: "", boxesJson(), selectedIndex)
    }

    private fun grade() {
        val bytes = imageBytes ?: return
        state.showLoading(getString(R.string.camera_grading))
        // The two empty strings go in the middle parameters, and the boxes JSON is passed after
        // the callback.
        ApiClient.submitHomework(bytes, "", "", object : ApiClient.SubmitCallback {
            override fun onSuccess(assignment: Assignment) {
                runOnUiThread {
                    state.showContent()
                    // addXp returns the levels before and after adding the grading XP, and the
                    // level-up toast shows only when the new level is higher.
                    val (oldLv, newLv) = UserProgress.addXp(this@RecognizeActivity, UserProgress.XP_GRADE)
                    if (newLv > oldLv) {
                        Toast.makeText(this@RecognizeActivity, getString(R.string.home_level_up, newLv), Toast.LENGTH_LONG).show()
                    }
                    GradeReportActivity.start(this@RecognizeActivity, Gson().toJson(assignment))
                }
            }

            override fun onFailure(message: String) {
                runOnUiThread {
                    // The retry calls grade again with the same imageBytes and the boxes as they
                    // are then.
                    state.showError(getString(R.string.result_failed), message) { grade() }
                }
            }
        }, boxesJson())
    }

    /** 把当前所有题目框序列化为 JSON 字符串。无框时返回 null。 */
    private fun boxesJson(): String? {
        // Returns null instead of an empty JSON array when there are no boxes.
        if (boxes.isEmpty()) return null
        return Gson().toJson(boxes)
    }

    /** Bitmap 压缩为上传 JPEG 字节 */
    private fun compress(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // JPEG at quality 90; the stream is in memory, so it needs no closing.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    private fun finishWithTransition() {
        finish()
        // Applied right after finish so the exit uses these animations instead of the default.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    companion object {
        private const val EXTRA_IMAGE_PATH = "extra_image_path"
        fun start(context: Context, imagePath: String) {
            val intent = Intent(context, RecognizeActivity::class.java).putExtra(EXTRA_IMAGE_PATH, imagePath)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Only an Activity can override its transition, so the slide animation is skipped for
            // other contexts.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }
}
