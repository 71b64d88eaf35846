/*
 * Builds the player-settings URL for one video. The base path comes from the app's API base URL
 * and the video id, and chained setters add query parameters, each returning the same builder.
 * Calling a setter twice appends the parameter twice rather than replacing it.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.App

import android.net.Uri

class PlayerConfigUrlBuilder(app: App, videoId: Int) {

    /**
     * For video 42 the path ends in /content/42/player-setting.
     */
    private val uriBuilder = Uri.parse("${app.apiBaseUrl}/content/$videoId/player-setting")
        .buildUpon()

    fun portal(name: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("portal", name)
        return this
    }

    fun language(name: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("language", name)
        return this
    }

    fun autoplay(enabled: Boolean): PlayerConfigUrlBuilder {
        // Booleans are written as "true" or "false".
        uriBuilder.appendQueryParameter("autoplay", "$enabled")
        return this
    }

    fun enableProgressBar(enabled: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableProgressBar", "$enabled")
        return this
    }

    fun enableTime(enabled: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableTime", "$enabled")
        return this
    }

    fun enableSeekForward(enabled: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableSeekForward", "$enabled")
        return this
    }

    fun enableSeekBehind(enabled: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableSeekBehind", "$enabled")
        return this
    }

    fun user(id: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("userId", id)
        return this
    }

    fun label(label: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("label", label)
        return this
    }

    /**
     * Can be called more than once; parameters added later also appear in later results.
     */
    fun build(): String = uriBuilder.build().toString()
}
