package ag.sportradar.avvplayer.player.advertisement

/**
 * When an ad plays: before, during or after the stream.
 */
enum class AdGroup {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}
