package ag.sportradar.avvplayer.player.controls

/**
 * Whether a live stream may be scrubbed behind its live edge.
 */
class DVR private constructor(val allowDvr: Boolean) {

    class Builder {
        private var allowDvr = false

        fun allowDvr(allow: Boolean) = apply { allowDvr = allow }

        fun build() = DVR(allowDvr)
    }
}
