/*
 * Describes an image by its path and the list of size variants available for it, and builds a full
 * URL for a requested size.
 */
package ag.sportradar.android.spott.api.model

import ag.sportradar.android.spott.App
import android.content.Context
import java.io.Serializable

data class Image(
    val path: String,
    val manipulations: List<String>?
) : Serializable {
    /**
     * The key is matched against the manipulations list, and the path becomes the URL segment,
     * such as "120/120".
     */
    enum class Size(val key: String, val path: String) {
        Original("original", "original"),
        Thumbnail("thumbnail", "thumbnail"),
        _120x120("120x120", "120/120"),
        _375x218("375x218", "375/218"),
        _400x225("400x225", "400/225"),
        _480x270("480x270", "480/270"),
        _580x450("580x450", "580/450"),
        _800x450("800x450", "800/450"),
        _800x800("800x800", "800/800"),
        _1920x333("1920x333", "1920/333"),
        _1920x630("1920x630", "1920/630"),
        _1920x812("1920x812", "1920/812"),
        _1920x883("1920x883", "1920/883"),
        _1920x1080("1920x1080", "1920/1080"),
    }

    fun url(context: Context, size: Size): String {
        // Prefer the requested size, then the thumbnail, then the original.
        val fallbackChain = listOf(size, Size.Thumbnail, Size.Original)
        val manipulations = manipulations ?: listOf()
        // Example: with manipulations ["thumbnail"] and size _800x450, only Thumbnail matches, so
        // the URL uses "thumbnail". A null or empty list falls through to "original".
        val path = fallbackChain.find { it.key in manipulations }
            ?.path ?: Size.Original.path
        // The cast assumes the application class is App and throws ClassCastException otherwise.
        return "${(context.applicationContext as App).imageBaseUrl}/$path/${this.path}"
    }
}
