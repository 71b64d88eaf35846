package ag.sportradar.avvplayer.player.playbackoptions

import android.content.Context

/**
 * The saved resume positions of videos, kept in their own shared preferences file.
 */
object PlayPositionPrefs {

    private const val PREFS_NAME = "avv_play_positions"

    fun deleteAll(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
