package ag.sportradar.avvplayer.player.controls.ui

import android.content.Context
import android.view.View

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * The cast framework's route button. It is hooked up to the cast framework only once casting is
 * available, so a disabled button never touches the framework.
 */
internal class DefaultChromecastButton(
    private val context: Context,
    mediaRouteButton: MediaRouteButton
) : ChromecastButton<MediaRouteButton>(mediaRouteButton, null) {

    override fun onStateEnabled() {
        CastButtonFactory.setUpMediaRouteButton(context, view)
        view.visibility = View.VISIBLE
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }
}
