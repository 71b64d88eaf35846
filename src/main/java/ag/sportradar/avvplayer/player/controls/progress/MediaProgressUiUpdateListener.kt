package ag.sportradar.avvplayer.player.controls.progress

interface MediaProgressUiUpdateListener {
    /**
     * [fromScrubMovement] is true when the values follow a scrub instead of playback.
     */
    fun onMediaProgressUiUpdate(values: MediaProgressUIValues, fromScrubMovement: Boolean)
}
