/*
 * Draws a thin vertical separator over the right edge of each visible bottom-bar item except the
 * last, colored by navigation_bottom_divider.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.toPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

class BottomNavigationDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.navigation_bottom_divider)
        isAntiAlias = true
        strokeWidth = 0.5f.toPx()
        style = Paint.Style.STROKE
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val padding = 8f.toPx()
        for (i in 0 until parent.childCount - 1) {
            parent[i].let {
                // Shifting by half the stroke keeps the line inside the child's right edge instead
                // of straddling it.
                val x = it.right - paint.strokeWidth / 2
                // The line runs from padding to height minus twice the padding, so with height 56
                // and padding 8 it spans 8 to 40.
                c.drawLine(
                    x,
                    padding,
                    x,
                    it.height - padding * 2,
                    paint
                )
            }
        }
    }
}
