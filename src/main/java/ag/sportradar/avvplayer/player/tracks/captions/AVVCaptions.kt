package ag.sportradar.avvplayer.player.tracks.captions

/**
 * The subtitle files the config adds to the stream; all share one format.
 */
class AVVCaptions(
    private val type: AVVCaptionType,
    private val enabled: Boolean,
    private val captionList: List<AVVCaption>
) {
    fun getType(): AVVCaptionType = type

    fun getEnabled(): Boolean = enabled

    fun getCaptionList(): List<AVVCaption> = captionList
}
