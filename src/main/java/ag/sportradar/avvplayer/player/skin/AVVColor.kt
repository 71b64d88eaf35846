package ag.sportradar.avvplayer.player.skin

import android.graphics.Color

/**
 * A skin colour as the config gives it ("#RRGGBB" or "#AARRGGBB"), with the colour int views
 * take.
 */
class AVVColor(val hexColor: String) {

    val graphicalColor: Int = Color.parseColor(hexColor)

    companion object {
        /**
         * Tint of the live indicator while behind the live edge.
         */
        @JvmField
        val GREY = AVVColor("#9E9E9E")
    }
}
