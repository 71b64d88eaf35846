package ag.sportradar.avvplayer.player.controls.progress

/**
 * DISABLED for streams that are not live; LIVE at the live edge, DVR behind it.
 */
enum class LiveIndicatorState {
    DISABLED,
    LIVE,
    DVR
}
