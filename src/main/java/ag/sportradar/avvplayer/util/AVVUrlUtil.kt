package ag.sportradar.avvplayer.util

import java.net.MalformedURLException
import java.net.URL

object AVVUrlUtil {

    /**
     * Ad tags may come scheme-relative ("//host/path") or without a scheme at all; both get
     * "http". URLs with a scheme stay as they are.
     */
    fun addHttpToUrl(url: String): String = when {
        url.startsWith("//") -> "http:$url"
        url.contains("://") -> url
        else -> "http://$url"
    }

    /**
     * Only absolute http(s) URLs with a host count, as those are what Picasso can load.
     */
    fun isValidUrl(url: String): Boolean = try {
        val parsed = URL(url)
        (parsed.protocol == "http" || parsed.protocol == "https") && parsed.host.isNotEmpty()
    } catch (e: MalformedURLException) {
        false
    }
}
