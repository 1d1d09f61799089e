/*
 * Shows the analysis of one graded question, which arrives as a JSON string in the launching
 * Intent. start() packs that string and opens the screen. onCreate parses it into a GradingItem
 * and then either fills five text views or shows the empty state of an overlay attached to the
 * root view. Both header buttons close the screen with the same exit animation.
 */
package com.cyriro.app.ui.analysis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyriro.app.R
import com.cyriro.app.model.GradingItem
import com.cyriro.app.ui.common.KdStateOverlay
import com.google.gson.Gson

class AnalysisDetailActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ITEM = "extra_item"

        fun start(context: Context, itemJson: String) {
            val intent = Intent(context, AnalysisDetailActivity::class.java).apply {
                putExtra(EXTRA_ITEM, itemJson)
                // A context that is not an Activity has no task of its own, so it needs the
                // new-task flag to start an Activity.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so other contexts get the default
            // transition.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out)
            }
        }
    }

    private fun finishWithTransition() {
        finish()
        // This is called right after finish() so that the exit uses these animations rather than
        // the default ones.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analysis_detail)

        val overlay = KdStateOverlay(this)
        // The returned state switches the attached overlay between its empty view and the real
        // content.
        val state = overlay.attachTo(findViewById(R.id.analysis_root))

        findViewById<View>(R.id.btn_analysis_back).setOnClickListener { finishWithTransition() }
        findViewById<View>(R.id.btn_analysis_reply).setOnClickListener { finishWithTransition() }

        val json = intent.getStringExtra(EXTRA_ITEM)
        // A missing, blank or malformed extra ends up as null here and leads to the empty state
        // instead of a crash.
        val item = try {
            if (json.isNullOrBlank()) null else Gson().fromJson(json, GradingItem::class.java)
        } catch (e: Exception) {
            null
        }
        if (item == null) {
            state.showEmpty(getString(R.string.kd_state_empty), getString(R.string.kd_state_empty_desc))
            return
        }

        setText(R.id.analysis_question, item.question.ifBlank { "-" })
        setText(R.id.analysis_answer, item.correctAnswer.ifBlank { "-" })
        setText(R.id.analysis_mine, item.studentAnswer.ifBlank { "-" })
        // knowledgePoint is nullable, so it falls back to "-" only when null, unlike the blank
        // checks above.
        setText(R.id.analysis_knowledge, item.knowledgePoint ?: "-")
        setText(R.id.analysis_steps, buildSteps(item))

        state.showContent()
    }

    /**
     * Returns the item's comment when it has text. Otherwise it builds a fixed four-step outline,
     * filling in the knowledge point (or a generic phrase) and the correct answer, which becomes
     * "-" when blank.
     */
    private fun buildSteps(item: GradingItem): String {
        val comment = item.comment
        if (!comment.isNullOrBlank()) return comment
        val correct = item.correctAnswer.ifBlank { "-" }
        return buildString {
            append("1. 读题，提取已知条件与所求目标。\n")
            append("2. 选择对应知识点：").append(item.knowledgePoint ?: "本题核心考点").append("。\n")
            append("3. 按步骤推导，得到结果：").append(correct).append("。\n")
            append("4. 回代检验，确认答案合理。")
        }
    }

    private fun setText(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }
}
