package ag.sportradar.avvplayer.player.debug

import ag.sportradar.avvplayer.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.util.DebugTextViewHelper

public class AVVDefaultDebugViewDelegate : AVVDebugViewDelegate {
	override fun onCreateDebugInfo(parent: ViewGroup, player: ExoPlayer): View {
		// attachToRoot is false, so the caller must add the returned view to the parent itself.
		val debugVideoLayout = LayoutInflater.from(parent.context).inflate(R.layout.avv_video_debug_info, parent, false)
		// Once started, the helper listens to the player and keeps refreshing the text view. It stops
		// when the view leaves the window and starts again when the view is attached.
		val helper = DebugTextViewHelper(player, debugVideoLayout.findViewById<TextView>(R.id.debug_info)).apply { start() }
		debugVideoLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) = helper.start()
			override fun onViewDetachedFromWindow(v: View) = helper.stop()
		})
		return debugVideoLayout
	}
}
