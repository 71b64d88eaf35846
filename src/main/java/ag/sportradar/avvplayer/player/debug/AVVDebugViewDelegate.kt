/*
 * Extends the overlay delegate contract with a hook that builds a debug view for a given player.
 */
package ag.sportradar.avvplayer.player.debug

import ag.sportradar.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.ExoPlayer

public interface AVVDebugViewDelegate : OverlayDelegate {
	public fun onCreateDebugInfo(parent: ViewGroup, player: ExoPlayer): View
}
