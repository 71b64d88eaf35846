/*
 * Receives progress reports from the player, picks a progress value holder from the stream and
 * distribution types, and hands it to the listener. Each full report builds a fresh holder,
 * computes a display duration and calls the listener with false; scrubbing only moves the position
 * of the current holder and calls it with true. distributionType must be assigned before the first
 * report, or reading the lateinit property throws.
 */
package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.metadata.AVVDate
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.player.progress.AVVMediaProgressObserver
import ag.sportradar.avvplayer.player.settings.AVVSettings

class ProgressPresentation(
    val listener: MediaProgressUiUpdateListener
) : AVVMediaProgressObserver {

    lateinit var streamType: AVVStreamType
    lateinit var distributionType: AVVStreamType
    var streamStartDate: AVVDate? = null
    var fakeDuration: Long = 0L
    var mediaProgressUIValues: MediaProgressUIValues? = null

    /**
     * Before the first report the holder is null and nothing is sent; the next report replaces the
     * scrubbed holder with a new one.
     */
    fun onScrubMove(positionMs: Long) {
        mediaProgressUIValues?.update(positionMs)
        mediaProgressUIValues?.run {
            listener.onMediaProgressUiUpdate(
                this, true
            )
        }
    }

    private fun pickMediaProgressUiValues(
        streamType: AVVStreamType,
        distributionType: AVVStreamType
    ): MediaProgressUIValues {
        // Any pairing other than the two VOD stream cases below falls to the livestream values.
        return when {
            distributionType == AVVStreamType.VOD && streamType == AVVStreamType.VOD ->
                MediaProgressUIValuesVod()

            distributionType == AVVStreamType.LIVE && streamType == AVVStreamType.VOD ->
                MediaProgressUIValuesVodPremiere()

            else -> {
                MediaProgressUIValuesLivestream()
            }
        }
    }

    private fun calculateFakeDuration(
        streamType: AVVStreamType,
        distributionType: AVVStreamType,
        currentTimeStampMillis: Long,
        streamStartDate: AVVDate?,
        actualDuration: Long
    ): Long {
        return when {
            distributionType == AVVStreamType.VOD && streamType == AVVStreamType.VOD -> actualDuration

            // A VOD stream distributed as live: the duration is the time elapsed since the stream
            // start, capped at the real duration. A start 10 minutes ago with a 3600000 ms file
            // gives 600000; a missing start date or dateTime keeps 3600000.
            distributionType == AVVStreamType.LIVE && streamType == AVVStreamType.VOD -> {
                if (streamStartDate == null) {
                    actualDuration
                } else {

                    val newDuration =
                        streamStartDate.dateTime?.let { currentTimeStampMillis - it.millis }
                            ?: actualDuration
                    // A start in the future makes the elapsed time negative, which is below the
                    // cap and passes through.
                    if (newDuration > actualDuration) {
                        actualDuration
                    } else {
                        newDuration
                    }
                }
            }

            else -> actualDuration
        }
    }

    fun onMediaProgressChanged(
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        streamType: AVVStreamType
    ) {
        // Uses timestamp 0 and a from-start play position.
        onMediaProgressChanged(
            progressMs,
            bufferProgressMs,
            durationMs,
            0L,
            streamType,
            PlayPosition.fromStart()
        )
    }

    override fun onMediaProgressChanged(
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        unixTimeStampMs: Long,
        streamType: AVVStreamType,
        restorePosition: PlayPosition
    ) {
        this.streamType = streamType

        mediaProgressUIValues = pickMediaProgressUiValues(streamType, distributionType)

        fakeDuration = calculateFakeDuration(
            streamType,
            distributionType,
            AVVSettings.instance.currentTimeMillis(),
            streamStartDate,
            durationMs
        )

        mediaProgressUIValues?.update(
            progressMs, bufferProgressMs, fakeDuration
        )
        mediaProgressUIValues?.run { listener.onMediaProgressUiUpdate(this, false) }
    }
}
