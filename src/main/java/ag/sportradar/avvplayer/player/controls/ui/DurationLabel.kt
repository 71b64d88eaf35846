package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.LiveIndicatorClickListener
import ag.sportradar.avvplayer.player.controls.progress.LiveIndicatorState
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

/**
 * Shows the duration, or the live label for live streams; a tap on the live label goes to the live
 * indicator listener.
 */
abstract class DurationLabel<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, LiveIndicatorClickListener>(view, skin) {

    abstract fun onDurationUpdate(durationText: String, liveIndicatorState: LiveIndicatorState)
}
