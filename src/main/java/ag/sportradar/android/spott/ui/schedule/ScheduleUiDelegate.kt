/*
 * Lets the app supply the schedule screen's layouts, filter options and view binding. The fragment
 * checks filterOptions.isEnabled to choose how to load, and the filter view holders inflate the
 * layout ids given here.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import org.joda.time.DateTime
import org.joda.time.LocalDate

interface ScheduleUiDelegate {

    @LayoutRes
    fun itemVideoLayoutId(): Int

    @LayoutRes
    fun itemHeaderLayoutId(): Int

    @LayoutRes
    fun filterLayoutId(): Int

    fun schoolFilterLayoutId(): Int

    fun sportFilterLayoutId(): Int
    
    val filterOptions: ScheduleFilterOptions

    fun filterDatePattern(): String

    fun bindItemEvent(itemView: View, video: Video)
    
    /**
     * Does nothing by default; override it to attach the event listener to a video cell.
     */
    fun bindItemEventListener(itemView: View, video: Video, listener: ScheduleEventListener) {

    }
    
    fun bindItemHeader(itemView: View, dateTime: DateTime)

    fun createEventBadges(container: FrameLayout, video: Video)

    fun onFilterDateSet(itemView: View, date: LocalDate?)

}
