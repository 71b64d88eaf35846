/*
 * Adds horizontal gaps between video event cells in a grid schedule list. getItemOffsets skips
 * every other view type and any item that spans a whole row. It then finds the item's first cell
 * index with getGridPosition and gives half of toPx(2) to each inner side, with none at the row
 * edges. Top and bottom offsets are always zero, so rows touch.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.toPx
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScheduleItemDecoration : RecyclerView.ItemDecoration() {
    private val spacing = toPx(2)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewPosition = parent.getChildAdapterPosition(view)
        if (!parent.isEvent(viewPosition)) {
            return
        }
        val totalSpanCount = parent.getTotalSpanCount()
        val itemSpanSize = parent.getItemSpanSize(viewPosition)
        // Full-width items take no gaps at all.
        if (totalSpanCount == itemSpanSize) {
            return
        }
        val gridPosition = parent.getGridPosition(viewPosition, totalSpanCount)

        // Start and end are judged from the cell index modulo the span count.
        val isStart = gridPosition.isFirstInRow(totalSpanCount)
        val isEnd = gridPosition.isLastInRow(totalSpanCount)

        outRect.left = if (isStart) 0 else spacing / 2
        outRect.right = if (isEnd) 0 else spacing / 2
        outRect.top = 0
        outRect.bottom = 0
    }

    // Lays the items out row by row up to viewPosition, wrapping when a span doesn't fit.
    private fun RecyclerView.getGridPosition(viewPosition: Int, totalSpanCount: Int): Int {
        // With one span, each item has a row to itself, so its index equals its position.
        if (totalSpanCount == 1) return viewPosition

        var x = 0
        var y = 0

        for (index in 0..viewPosition) {
            if (x == totalSpanCount) {
                x = 0; y++
            }
            val span = getItemSpanSize(index)
            if (x + span > totalSpanCount) {
                x = 0; y++
            }
            x += span
        }

        val spanSize = getItemSpanSize(viewPosition)

        // The row and next free column become a flat cell index, and subtracting the span gives
        // the item's first cell. With 2 spans and three single-span items, position 2 wraps to
        // x=1, y=1, so 1*2+1-1=2, which is first in its row.
        y *= totalSpanCount
        y += x

        return y - spanSize
    }

    private fun Int.isFirstInRow(totalSpanCount: Int): Boolean {
        return this % totalSpanCount == 0
    }

    private fun Int.isLastInRow(totalSpanCount: Int): Boolean {
        return (this + 1).isFirstInRow(totalSpanCount)
    }

    private fun Int.isInTheFirstRow(totalSpanCount: Int): Boolean {
        return this < totalSpanCount
    }

    private fun RecyclerView.getTotalSpanCount(): Int {
        return (layoutManager as? GridLayoutManager)?.spanCount ?: 1
    }

    private fun RecyclerView.getItemSpanSize(viewPosition: Int): Int {
        return (layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(viewPosition) ?: 1
    }

    private fun RecyclerView.isEvent(viewPosition: Int): Boolean {
        // An adapter must be attached while decorations run.
        val adapter = this.adapter!!
        return adapter.getItemViewType(viewPosition) == ScheduleAdapter.Type.VIDEO.id
    }
}
