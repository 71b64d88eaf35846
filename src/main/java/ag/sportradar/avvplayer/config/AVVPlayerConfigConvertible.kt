package ag.sportradar.avvplayer.config

import io.reactivex.Single

/**
 * Anything the player can be set up with: it yields the player config, loading it if need be.
 */
interface AVVPlayerConfigConvertible {
    fun toConfig(): Single<AVVConfig>
}
