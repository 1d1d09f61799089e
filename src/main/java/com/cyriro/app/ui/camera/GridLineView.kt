/*
 * Draws a camera viewfinder overlay: a dark translucent mask around a frame, a three-by-three grid
 * of faint lines inside the frame, and white L-shaped marks at its four corners. onSizeChanged
 * computes the frame from the view size, and onDraw only paints it. Until a size gives a non-empty
 * frame, nothing is drawn. Stroke widths and lengths are written in dp and converted to pixels
 * with the display density.
 */
package com.cyriro.app.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 拍照页网格与取景框效果。
 */
class GridLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80000000.toInt()
        style = Paint.Style.FILL
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33FFFFFF
        style = Paint.Style.STROKE
        strokeWidth = dp(0.8f)
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        style = Paint.Style.STROKE
        strokeWidth = dp(3f)
        strokeCap = Paint.Cap.ROUND
    }
    private val frame = RectF()
    /**
     * Length in pixels of each arm of a corner mark.
     */
    private val cornerLength = dp(22f)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example at density 3 on a 1080 by 1920 view: margin 48, width 984, height 984 × 0.62 =
        // 610.08, top = (1920 − 610.08) / 2 − 115.2 = 539.76. The frame therefore sits above the
        // vertical centre by 6% of the view height.
        val margin = dp(16f)
        val frameWidth = (w - margin * 2)
        val frameHeight = frameWidth * 0.62f
        val top = ((h - frameHeight) / 2f) - (h * 0.06f)
        frame.set(margin, top, w - margin, top + frameHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The frame is empty before the first size change, and also when the view is no wider than
        // two margins, because right then falls at or left of left.
        if (frame.isEmpty) return

        // These four rectangles cover everything outside the frame without overlapping, so the
        // translucent mask is not darkened twice anywhere.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, maskPaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, maskPaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, maskPaint)

        val dx = frame.width() / 3f
        val dy = frame.height() / 3f
        // i = 1 and 2 give two vertical and two horizontal lines, cutting the frame into thirds.
        for (i in 1 until 3) {
            canvas.drawLine(frame.left + dx * i, frame.top, frame.left + dx * i, frame.bottom, linePaint)
            canvas.drawLine(frame.left, frame.top + dy * i, frame.right, frame.top + dy * i, linePaint)
        }

        // Each corner gets two strokes that start at the corner and run inward along its two
        // edges.
        canvas.drawLine(frame.left, frame.top, frame.left + cornerLength, frame.top, cornerPaint)
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + cornerLength, cornerPaint)
        canvas.drawLine(frame.right, frame.top, frame.right - cornerLength, frame.top, cornerPaint)
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + cornerLength, cornerPaint)
        canvas.drawLine(frame.left, frame.bottom, frame.left + cornerLength, frame.bottom, cornerPaint)
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - cornerLength, cornerPaint)
        canvas.drawLine(frame.right, frame.bottom, frame.right - cornerLength, frame.bottom, cornerPaint)
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - cornerLength, cornerPaint)
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density
}
