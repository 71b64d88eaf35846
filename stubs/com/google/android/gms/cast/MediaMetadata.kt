// Stand-in for the cast media metadata (com.google.android.gms.cast.MediaMetadata): the texts shown for the media
// a cast session plays.
package com.google.android.gms.cast

class MediaMetadata {

    private val strings = mutableMapOf<String, String>()

    fun putString(key: String, value: String) {
        strings[key] = value
    }

    fun getString(key: String): String? = strings[key]

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_SUBTITLE = "subtitle"
    }
}
