/*
 * Draws one dot per page of a ViewPager2PagerListener, centred in the view, and recolours the
 * current one. setPager registers a callback that remeasures and redraws on each page selection or
 * adapter change. Before setPager the view measures zero wide and draws nothing.
 */
package ag.sportradar.android.pagerindicator

import ag.sportradar.android.pagerindicator.listener.ViewPager2PagerListener

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of dots, one per page of the bound pager. The current page's dot takes the theme's
 * accent colour, the others are grey.
 */
class PagerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Sizes are 4 dp and 8 dp turned into pixels, so dots keep their look on any screen density.
     */
    private val radius = 4 * density
    private val gap = 8 * density

    /**
     * The accent colour is read once here, so a later theme change does not reach this paint.
     */
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    private var pager: ViewPager2PagerListener? = null

    fun setPager(pager: ViewPager2PagerListener) {
        this.pager = pager
        pager.bind {
            requestLayout()
            invalidate()
        }
        // The width depends on the page count, so the new pager needs a fresh measure.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pager?.pageCount ?: 0
        // Example: 3 pages at density 2 give radius 8 and gap 16, so 3*16 + 2*16 = 80 pixels
        // before padding.
        val width = if (count > 0) (count * 2 * radius + (count - 1) * gap).toInt() else 0
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = pager ?: return
        val count = pager.pageCount
        // Centred in the view, whatever size the layout gives it.
        val rowWidth = count * 2 * radius + (count - 1) * gap
        // startX is the centre of the first dot; with zero pages the loop below never runs.
        val startX = (width - rowWidth) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            val x = startX + i * (2 * radius + gap)
            canvas.drawCircle(x, y, radius, if (i == pager.currentPage) selectedPaint else paint)
        }
    }

    private fun accentColor(): Int {
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent))
        val color = attributes.getColor(0, Color.WHITE)
        attributes.recycle()
        return color
    }
}
