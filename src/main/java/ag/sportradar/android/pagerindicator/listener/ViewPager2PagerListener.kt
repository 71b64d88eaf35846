package ag.sportradar.android.pagerindicator.listener

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Connects a ViewPager2 to a PagerIndicatorView: tells the page count and the current page, and
 * calls back whenever either changes. The pager's adapter must be set before the indicator binds.
 */
class ViewPager2PagerListener(private val pager: ViewPager2) {

    val pageCount: Int
        get() = pager.adapter?.itemCount ?: 0

    val currentPage: Int
        get() = pager.currentItem

    fun bind(listener: () -> Unit) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                listener()
            }
        })
        // The adapters replace their whole list with notifyDataSetChanged, so onChanged covers
        // a new page count.
        pager.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                listener()
            }
        })
    }
}
