package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.toPx

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal products list: each card gets a gap on its left and the last one
 * also on its right, so cards touch neither each other nor the list's edges.
 */
class ProductsMargin : RecyclerView.ItemDecoration() {
    private val margin = toPx(8)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = margin
        outRect.right = if (position == state.itemCount - 1) margin else 0
    }
}
