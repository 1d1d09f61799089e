package com.cyriro.app.ui.recognize

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.cyriro.app.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 识别页照片上的题框层：框以图片比例(0..1)保存，按 fitCenter 映射到照片的显示区域。
 * 点选题框、拖动题框、在空白处拖出新框。
 */
class QuestionBoxOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Called when a touch selects a box, and after removeSelected with the box that is now selected. */
    var onBoxSelected: (Int) -> Unit = {}

    /** Called with a copy of every box, as fractions in 0..1, each time a touch or removeSelected changes the set. */
    var onBoxesChanged: (List<RectF>) -> Unit = {}

    private val boxes = mutableListOf<RectF>()
    private var selected = -1
    private var imageWidth = 0
    private var imageHeight = 0

    // Touch state, in fractions of the image.
    private var startX = 0f
    private var startY = 0f
    private var moving = -1
    private val moveOrigin = RectF()
    private var dragged = false
    private var drawing: RectF? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.k_accent_orange)
        style = Paint.Style.STROKE
        strokeWidth = dp(2f)
    }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.k_accent)
        style = Paint.Style.STROKE
        strokeWidth = dp(3f)
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.k_text_on_accent)
        textSize = dp(12f)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    fun setImageSize(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
        invalidate()
    }

    /** The screen's own push: copies the boxes and calls back nothing. */
    fun setBoxes(boxes: List<RectF>) {
        this.boxes.clear()
        boxes.mapTo(this.boxes) { RectF(it) }
        selected = -1
        invalidate()
    }

    /** The screen's own push: calls back nothing. */
    fun setSelected(index: Int) {
        selected = if (index in boxes.indices) index else -1
        invalidate()
    }

    fun removeSelected() {
        if (selected !in boxes.indices) return
        boxes.removeAt(selected)
        selected = min(selected, boxes.size - 1)
        changed()
        if (selected >= 0) onBoxSelected(selected)
    }

    /** The photo's area in this view: fitCenter of the image size, or the whole view before it is known. */
    private fun imageRect(): RectF {
        if (imageWidth <= 0 || imageHeight <= 0) return RectF(0f, 0f, width.toFloat(), height.toFloat())
        val scale = min(width / imageWidth.toFloat(), height / imageHeight.toFloat())
        val w = imageWidth * scale
        val h = imageHeight * scale
        val left = (width - w) / 2f
        val top = (height - h) / 2f
        return RectF(left, top, left + w, top + h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = imageRect()
        val fx = (event.x - image.left) / image.width()
        val fy = (event.y - image.top) / image.height()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = fx
                startY = fy
                dragged = false
                // The topmost (last drawn) box under the finger wins.
                moving = boxes.indexOfLast { it.contains(fx, fy) }
                if (moving >= 0) {
                    moveOrigin.set(boxes[moving])
                    selected = moving
                    invalidate()
                    onBoxSelected(moving)
                } else {
                    drawing = RectF()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragged && max(abs(fx - startX) * image.width(), abs(fy - startY) * image.height()) > touchSlop) {
                    dragged = true
                }
                if (!dragged) return true
                val box = if (moving >= 0) boxes[moving] else null
                if (box != null) {
                    // Moves by the finger's offset from the start, kept inside the image.
                    box.set(moveOrigin)
                    box.offset(
                        min(max(fx - startX, -box.left), 1f - box.right),
                        min(max(fy - startY, -box.top), 1f - box.bottom)
                    )
                } else {
                    drawing?.set(
                        min(startX, fx).coerceIn(0f, 1f), min(startY, fy).coerceIn(0f, 1f),
                        max(startX, fx).coerceIn(0f, 1f), max(startY, fy).coerceIn(0f, 1f)
                    )
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                val newBox = drawing
                drawing = null
                if (moving >= 0 && dragged) {
                    changed()
                } else if (newBox != null && dragged &&
                    newBox.width() * image.width() >= dp(MIN_BOX_DP) &&
                    newBox.height() * image.height() >= dp(MIN_BOX_DP)
                ) {
                    boxes.add(newBox)
                    selected = boxes.size - 1
                    // The set changes first, so the screen's list already holds the new box when it is selected.
                    changed()
                    onBoxSelected(selected)
                }
                moving = -1
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (moving >= 0) boxes[moving].set(moveOrigin)
                moving = -1
                drawing = null
                invalidate()
            }
        }
        return true
    }

    /** Clamps every box to 0..1 and hands a copy of the set to onBoxesChanged. */
    private fun changed() {
        boxes.forEach {
            it.set(it.left.coerceIn(0f, 1f), it.top.coerceIn(0f, 1f), it.right.coerceIn(0f, 1f), it.bottom.coerceIn(0f, 1f))
        }
        invalidate()
        onBoxesChanged(boxes.map { RectF(it) })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = imageRect()
        boxes.forEachIndexed { i, box ->
            val paint = if (i == selected) selectedPaint else boxPaint
            val r = toView(box, image)
            canvas.drawRect(r, paint)
            // 1-based number in a filled square at the box's top-left corner.
            val label = dp(20f)
            labelPaint.color = paint.color
            canvas.drawRect(r.left, r.top, r.left + label, r.top + label, labelPaint)
            val baseline = r.top + label / 2f - (numberPaint.ascent() + numberPaint.descent()) / 2f
            canvas.drawText((i + 1).toString(), r.left + label / 2f, baseline, numberPaint)
        }
        drawing?.let { canvas.drawRect(toView(it, image), boxPaint) }
    }

    private fun toView(box: RectF, image: RectF): RectF = RectF(
        image.left + box.left * image.width(), image.top + box.top * image.height(),
        image.left + box.right * image.width(), image.top + box.bottom * image.height()
    )

    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    private companion object {
        /** A drawn box narrower or lower than this is taken as a slip and dropped. */
        const val MIN_BOX_DP = 16f
    }
}
