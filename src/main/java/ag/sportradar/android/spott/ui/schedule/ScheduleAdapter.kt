/*
 * Backs the schedule RecyclerView with a flat list of typed rows: dates, videos, events, filters,
 * headers, dividers and empty-state text. Each row's Type id doubles as the RecyclerView view
 * type, which keeps getItemViewType, onCreateViewHolder and onBindViewHolder in step. Replacing
 * rows redraws the whole list. The nested Video class shadows the model Video inside this class,
 * so the model types here are written out in full.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.CatalogueCategory
import ag.sportradar.android.spott.api.model.ClientMetaData
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ids must stay unique and match the branches in onCreateViewHolder. A new type needs both an
     * id here and a holder there, or creating its holder throws.
     */
    enum class Type(val id: Int) {
        DATE(0),
        VIDEO(1),
        FILTER(2),
        EMPTY(3),
        EVENT(4),
        HEADER(5),
        DIVIDER(6),
        SCHOOL_FILTER(7),
        SPORT_FILTER(8),
    }

    interface Row {
        val type: Type
    }

    /**
     * Row wrapper that pairs a model video with the listener handed to its view holder.
     */
    class Video(val video: ag.sportradar.android.spott.api.model.Video,
                val scheduleListener: ScheduleEventListener) : Row {
        override val type = Type.VIDEO
    }

    class Event(val event: ag.sportradar.android.spott.api.model.Video.Event,
                val clickListener: OnEventClickListener? = null) : Row {
        override val type = Type.EVENT
    }

    class Empty(val text: String) : Row {
        override val type = Type.EMPTY
    }

    class Date(val dateTime: DateTime) : Row {
        override val type = Type.DATE
    }

    /**
     * pastEvents and date are mutable, so the current filter choices can be changed on the row
     * object. minDate and maxDate default to null, and the week starts on Monday by default.
     */
    class Filter(
        val listener: ScheduleFilterChangeListener,
        var pastEvents: Boolean,
        var date: LocalDate?,
        val minDate: LocalDate? = null,
        val maxDate: LocalDate? = null,
        val firstDayOfWeek: Int = Calendar.MONDAY,
    ) : Row {
        override val type = Type.FILTER
    }
    /**
     * data holds the school choices, and selectedId is mutable and may be null.
     */
    class SchoolFilter(val listener: ScheduleFilterChangeListener,
                       val data: List<ClientMetaData>,
                       var selectedId: Int?) : Row {
        override val type = Type.SCHOOL_FILTER
    }
    class SportFilter(val listener: ScheduleFilterChangeListener,
                      val data: List<CatalogueCategory>,
                      var selectedId: Int?) : Row {
        override val type = Type.SPORT_FILTER
    }

    class Header(val text: String) : Row {
        override val type = Type.HEADER
    }

    class Divider : Row {
        override val type = Type.DIVIDER
    }

    /**
     * Assigning a new list calls notifyDataSetChanged, so every visible row rebinds. Changing a
     * list in place after passing it in does not notify the adapter.
     */
    var rows: List<Row> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Maps a view type id back to its holder, and any id without a branch throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            Type.VIDEO.id -> ScheduleVideoViewHolder(parent)
            Type.DATE.id -> ScheduleDateViewHolder(parent)
            Type.FILTER.id -> ScheduleFilterViewHolder(parent)
            Type.EMPTY.id -> ScheduleEmptyViewHolder(parent)
            Type.EVENT.id -> ScheduleEventViewHolder(parent)
            Type.HEADER.id -> ScheduleHeaderViewHolder(parent)
            Type.DIVIDER.id -> ScheduleDividerViewHolder(parent)
            Type.SCHOOL_FILTER.id -> ScheduleSchoolFilterViewHolder(parent)
            Type.SPORT_FILTER.id -> ScheduleSportFilterViewHolder(parent)
            else -> throw IllegalArgumentException("Type not found")
        }

    /**
     * Picks a branch by holder class and casts the row at the position to the matching row class.
     * The cast holds because the holder was created from that row's own type id. A holder class
     * with no branch is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ScheduleVideoViewHolder -> holder.bind(rows[position] as Video)
            is ScheduleDateViewHolder -> holder.bind((rows[position] as Date).dateTime)
            is ScheduleFilterViewHolder -> holder.bind(rows[position] as Filter)
            is ScheduleEmptyViewHolder -> holder.bind(rows[position] as Empty)
            is ScheduleEventViewHolder -> holder.bind(rows[position] as Event)
            is ScheduleHeaderViewHolder -> holder.bind(rows[position] as Header)
            is ScheduleDividerViewHolder -> holder.bind(rows[position] as Divider)
            is ScheduleSchoolFilterViewHolder -> holder.bind(rows[position] as SchoolFilter)
            is ScheduleSportFilterViewHolder -> holder.bind(rows[position] as SportFilter)
        }
    }

    override fun getItemCount() = rows.size

    /**
     * For example, a Filter row returns 2, which onCreateViewHolder turns into a
     * ScheduleFilterViewHolder.
     */
    override fun getItemViewType(position: Int) = rows[position].type.id
}
