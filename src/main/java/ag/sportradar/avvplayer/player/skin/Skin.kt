/*
 * Builds the player skin from a theme int and twelve colour strings. Each has a default that a
 * builder setter may replace. build parses every string into an AVVColor and groups them in Colors
 * next to the theme.
 */
package ag.sportradar.avvplayer.player.skin

/**
 * The config's theme and control colours. Every colour has a default, so [colors] is always
 * complete.
 */
class Skin private constructor(val theme: Int, val colors: Colors) {

    /**
     * Plain holder for the parsed colours; its parameters are positional, so build must pass them
     * in exactly this order.
     */
    class Colors(
        val background: AVVColor,
        val iconButtonPrimary: AVVColor,
        val iconButtonHover: AVVColor,
        val label: AVVColor,
        val labelActive: AVVColor,
        val toggleButtonPrimary: AVVColor,
        val toggleButtonActive: AVVColor,
        val toggleButtonText: AVVColor,
        val toggleButtonTextActive: AVVColor,
        val slider: AVVColor,
        val sliderSeekbarBuffer: AVVColor,
        val sliderBackground: AVVColor
    )

    /**
     * theme goes to Skin unchanged; the colours stay hex strings until build.
     */
    class Builder(private val theme: Int) {
        /**
         * Defaults use #RRGGBB or #AARRGGBB, e.g. #66000000 is black with alpha 0x66, about 40%
         * opaque.
         */
        private var background = "#66000000"
        private var iconButtonPrimary = "#FFFFFF"
        private var iconButtonHover = "#CCCCCC"
        private var label = "#FFFFFF"
        private var labelActive = "#FFFFFF"
        private var toggleButtonPrimary = "#424242"
        private var toggleButtonActive = "#FFFFFF"
        private var toggleButtonText = "#FFFFFF"
        private var toggleButtonTextActive = "#000000"
        private var slider = "#E53935"
        private var sliderSeekBarBuffer = "#99FFFFFF"
        private var sliderBackground = "#33FFFFFF"

        /**
         * Setters don't validate. A malformed string only fails in build, where Color.parseColor
         * inside AVVColor throws IllegalArgumentException.
         */
        fun background(color: String) = apply { background = color }
        fun iconButtonPrimary(color: String) = apply { iconButtonPrimary = color }
        fun iconButtonHover(color: String) = apply { iconButtonHover = color }
        fun label(color: String) = apply { label = color }
        fun labelActive(color: String) = apply { labelActive = color }
        fun toggleButtonPrimary(color: String) = apply { toggleButtonPrimary = color }
        fun toggleButtonActive(color: String) = apply { toggleButtonActive = color }
        fun toggleButtonText(color: String) = apply { toggleButtonText = color }
        fun toggleButtonTextActive(color: String) = apply { toggleButtonTextActive = color }
        fun slider(color: String) = apply { slider = color }
        fun sliderSeekBarBuffer(color: String) = apply { sliderSeekBarBuffer = color }
        fun sliderBackground(color: String) = apply { sliderBackground = color }

        /**
         * Every call parses all twelve strings again and returns a new Skin. The first unparsable
         * string aborts the whole build, so no partial skin is returned.
         */
        fun build() = Skin(
            theme,
            Colors(
                AVVColor(background), AVVColor(iconButtonPrimary), AVVColor(iconButtonHover),
                AVVColor(label), AVVColor(labelActive), AVVColor(toggleButtonPrimary),
                AVVColor(toggleButtonActive), AVVColor(toggleButtonText),
                AVVColor(toggleButtonTextActive), AVVColor(slider), AVVColor(sliderSeekBarBuffer),
                AVVColor(sliderBackground)
            )
        )
    }
}
