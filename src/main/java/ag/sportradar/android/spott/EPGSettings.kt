package ag.sportradar.android.spott

object EPGSettings {
    enum class ZoomLevel(val seconds: Int, val periodWidthInDp: Float) {
        Minutes60(3600, 180f), //1 hour displayed with 180dp
        Minutes15(900, 180f); //15 minutes displayed with 180dp

        /**
         * For example, Minutes60 gives 180 / 3600 = 0.05dp per second.
         */
        fun widthPerSecondInDp() = periodWidthInDp / seconds
    }
}
