/*
 * Builds video items as OTTModuleVideosItemView and decorates each with a status badge chosen from
 * the video's distribution type and status, while always asking for the description to be shown.
 * Only STREAM and VOD videos can get a badge, and within each only certain statuses do. Every
 * other combination, including a null status or type, leaves the container empty.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

open class OTTModulesVideosUi : ModuleVideosUiDelegate() {

    override fun createItem(context: Context, horizontal: Boolean): ModuleVideosItemView =
        OTTModuleVideosItemView(context, horizontal)

    override fun createItemBadges(container: FrameLayout, horizontal: Boolean, video: Video) {
        val status = video.status?.type()
        val distributionType = video.distributionType?.type()
        // Both date badges format startTime in the app's time zone rather than the device default.
        val timeZone = container.context.getApp().timeZone

        if (distributionType == Video.DistributionType.Type.STREAM) {
            if (status == Video.Status.Type.Announced) {
                // Inflated with attachToRoot false so its text can be set before addView. The
                // pattern yields day.month, a literal bar, then 24-hour time.
                val badge = LayoutInflater.from(container.context).inflate(
                    R.layout.ott_badge_pre, container, false
                )
                badge.findViewById<TextView>(R.id.badgeText).text =
                    video.startTime.withZone(timeZone).toString("dd.MM '|' HH:mm")
                container.addView(badge)
            } else if (status == Video.Status.Type.Live) {
                // The live badge has no dynamic content, so passing the container as root attaches
                // it at once.
                View.inflate(container.context, R.layout.ott_badge_live, container)
            }
        } else if (distributionType == Video.DistributionType.Type.VOD) {
            if (status == Video.Status.Type.Announced || status == Video.Status.Type.Live) {
                val badge = LayoutInflater.from(container.context).inflate(
                    R.layout.ott_badge_post, container, false
                )
                badge.findViewById<ImageView>(R.id.badgeIcon).setImageResource(R.drawable.ic_play)
                badge.findViewById<TextView>(R.id.badgeText).text =
                    video.startTime.withZone(timeZone).toString("dd.MM.yyyy")
                container.addView(badge)
            }
        }
    }

    override fun showDescription(): Boolean = true
}
