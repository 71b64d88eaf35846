package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

/**
 * Shared by play, pause and play/pause buttons.
 */
interface PlayPauseButtonClickListener {
    fun onPlayButtonClick(v: View)

    fun onPauseButtonClick(v: View)
}
