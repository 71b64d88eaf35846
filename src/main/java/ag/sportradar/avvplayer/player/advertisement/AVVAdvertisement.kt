package ag.sportradar.avvplayer.player.advertisement

/**
 * One ad: its tag [url], the position [time] in seconds (for mid-rolls) and whether it repeats.
 */
class AVVAdvertisement private constructor(
    val id: String,
    val url: String,
    val time: Int,
    val loop: Boolean
) {

    class Builder(private val id: String, private val url: String) {
        private var time = 0
        private var loop = false

        fun time(seconds: Int) = apply { time = seconds }
        fun loop(loop: Boolean) = apply { this.loop = loop }

        fun build() = AVVAdvertisement(id, url, time, loop)
    }
}
