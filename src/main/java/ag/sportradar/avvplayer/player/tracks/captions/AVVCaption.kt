/*
 * Holds one subtitle file's url with optional language and label, exposed through Java-style
 * getters.
 */
package ag.sportradar.avvplayer.player.tracks.captions

/**
 * One side-loaded subtitle file.
 */
class AVVCaption(private val url: String, private val language: String?, private val label: String?) {
    fun getUrl(): String = url

    fun getLanguage(): String? = language

    fun getLabel(): String? = label
}
