/*
 * Supplies the OTT teaser style: plain teaser item views with an optional cap on description
 * lines, and status badges chosen from each video's distribution type and status. Badge colors
 * come from the app's styling and fall back to color resources. Badge texts format the video start
 * time in the device's default time zone. Open members let a subclass change colors, texts and the
 * line cap without touching how badges are chosen.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toColorIntOrNull

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import org.joda.time.DateTimeZone

open class OTTModuleTeaserUi : ModuleTeaserUiDelegate() {

    override fun showCategory() = true

    override fun createItem(context: Context): ModuleTeaserItemView {

        val view = OTTModuleTeaserItemView(context)

        // Zero, the default, keeps the layout's own line limit; only a positive override sets
        // maxLines.
        if (descriptionMaxLines > 0) {
            view.description()?.maxLines = descriptionMaxLines
        }

        return view

    }

    /**
     * Adds at most one badge to the container. An announced stream gets a badge with its start day
     * and time, and a live stream gets a live badge. A VOD whose status is announced or live gets
     * a play badge with its start date. Any other combination, including a null status or
     * distribution, adds nothing.
     */
    override fun createItemBadges(container: ViewGroup, video: Video) {

        val status = video.status?.type()
        val distribution = video.distributionType?.type()

        if (distribution == Video.DistributionType.Type.STREAM) {
            when (status) {
                Video.Status.Type.Announced -> {
                    // Inflating with attachToRoot false lets the container's layout params apply,
                    // and addView then attaches the badge exactly once.
                    val view = LayoutInflater.from(container.context).inflate(R.layout.ott_badge_pre, container, false)
                    view.findViewById<TextView>(R.id.badgeText).text = getBadeStreamAnnouncedText(container.context, video)
                    view.findViewById<TextView>(R.id.badgeText).setTextColor(getBadgeTextColor(container.context))
                    view.backgroundTintList = ColorStateList.valueOf(getBadgeBackgroundColor(container.context))
                    container.addView(view)
                }

                Video.Status.Type.Live -> {
                    val view = LayoutInflater.from(container.context).inflate(R.layout.ott_badge_live, container, false)
                    view.backgroundTintList = ColorStateList.valueOf(getBadgeBackgroundColor(container.context))
                    view.findViewById<TextView>(R.id.badgeText).setTextColor(getBadgeTextColor(container.context))
                    container.addView(view)
                }

                else -> {
                }
            }
        } else if (distribution == Video.DistributionType.Type.VOD) {
            when (status) {
                Video.Status.Type.Announced,
                Video.Status.Type.Live -> {
                    val view = LayoutInflater.from(container.context).inflate(R.layout.ott_badge_post, container, false)
                    view.findViewById<ImageView>(R.id.badgeIcon).setImageResource(R.drawable.ic_play)
                    view.findViewById<TextView>(R.id.badgeText).text = getBadeVODText(video)
                    view.findViewById<TextView>(R.id.badgeText).setTextColor(getBadgeTextColor(container.context))
                    view.backgroundTintList = ColorStateList.valueOf(getBadgeBackgroundColor(container.context))
                    container.addView(view)
                }

                else -> {
                    // Pass
                }
            }
        }

    }

    /**
     * This uses the same parsing as the item view's gradient tint, so badges match the gradient
     * when a primary color is set.
     */
    open fun getBadgeBackgroundColor(context: Context): Int {
        return context.app.styling
                ?.primaryColor
                ?.toColorIntOrNull()
                ?: ContextCompat.getColor(context, R.color.badge_background)
    }

    open fun getBadgeTextColor(context: Context): Int {
        return context.app.styling
                ?.textColor
                ?.toColorIntOrNull()
                ?: ContextCompat.getColor(context, R.color.badge_text)
    }

    open fun getBadeVODText(video: Video): String = video.startTime.withZone(DateTimeZone.getDefault()).toString("dd.MM.yyyy")

    /**
     * The quoted bar is a literal in the Joda pattern, giving day.month | hour:minute.
     */
    open fun getBadeStreamAnnouncedText(context: Context, video: Video): String = video.startTime.withZone(DateTimeZone.getDefault()).toString("dd.MM '|' HH:mm")

    open val descriptionMaxLines = 0

}
