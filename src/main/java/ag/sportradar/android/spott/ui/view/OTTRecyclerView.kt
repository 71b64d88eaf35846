/*
 * Makes a RecyclerView take a drag only along an axis its layout manager can scroll, and leaves
 * other drags to child views. A scroll listener keeps a flag for whether a scroll is running.
 * onInterceptTouchEvent reads that flag and the stored down point.
 */
package ag.sportradar.android.spott.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class OTTRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var lastX = 0f
    private var lastY = 0f
    private var scrolling = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrolling = newState != SCROLL_STATE_IDLE
            }
        })
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {

        // Without a layout manager, the axis check is skipped entirely.
        val manager = layoutManager ?: return super.onInterceptTouchEvent(e)

        val canScroll = when (e?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y

                // A touch while scrolling is passed on as a release so the running scroll stops
                if (scrolling) {
                    val ev = MotionEvent.obtain(e)
                    ev.action = MotionEvent.ACTION_UP
                    return super.onInterceptTouchEvent(ev)
                }

                true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y
                val deltaX = abs(x - lastX)
                val deltaY = abs(y - lastY)

                // Measures total travel from the down point, since lastX and lastY change only on
                // ACTION_DOWN. For dx 30 and dy 10 on a vertical-only list this gives false, so
                // the child keeps the move. A tie counts as horizontal.
                if (deltaY > deltaX) manager.canScrollVertically() else manager.canScrollHorizontally()
            }
            else -> {
                true
            }
        }

        return if (!canScroll) {
            false
        } else {
            super.onInterceptTouchEvent(e)
        }
    }
}
