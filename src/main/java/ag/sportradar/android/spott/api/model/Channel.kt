/*
 * Describes a channel with its images, display name and current and next scheduled items, and
 * resolves an image URL for it. imageUrl takes the first image whose manipulations contain the
 * size key. If that gives no URL, it falls back to the teaser, then to the fallback image at
 * 480x270.
 */
package ag.sportradar.android.spott.api.model

import android.content.Context
import java.io.Serializable
import org.joda.time.DateTime

data class Channel(
  val id: Int,
  val teaser: Image?,
  val images: List<Image>?,
  val fallbackImage: Image?,
  val displayName: String?,
  val currentlyPlaying: Item?,
  val nextPlaying: Item?,
  val fallbackBaseConfigEventContent: Video?,
  val assets: List<Item>?
) : MixedList.Item, Serializable {

  constructor(id: Int) : this(id, null, null, null, null, null, null, null, null)

  fun imageUrl(context: Context, size: Image.Size): String? {
    val imageObject = images?.firstOrNull { it.manipulations?.contains(size.key) ?: false }
    var imageUrl: String? = null
    if (imageObject != null) {
      imageUrl = imageObject.url(context, size)
    }
    // The fallback image is only used when there is no teaser at all
    if (imageUrl == null && teaser != null) {
      imageUrl = teaser.url(context, size)
    } else if (imageUrl == null) {
      imageUrl = fallbackImage?.url(context, Image.Size._480x270)
    }

    return imageUrl
  }

  data class Item(
    val id: Int,
    val type: Int,
    val start: DateTime,
    val end: DateTime,
    val startUnix: Long,
    val endUnix: Long,
    val duration: Long,
    val content: Video,
    val alternativeTitle: String?,
    val alternativeDescription: String?
  ) : Serializable {
    /**
     * startUnix and endUnix are treated as seconds and multiplied by 1000 to compare with now in
     * milliseconds, so an item is live from its start inclusive until its end exclusive.
     */
    val isLive: Boolean get() = DateTime.now().millis.let { now ->
      now >= startUnix * 1000L && now < endUnix * 1000L
    }
  }
}
