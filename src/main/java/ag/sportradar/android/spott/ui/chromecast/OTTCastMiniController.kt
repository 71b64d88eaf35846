/*
 * Gives AVVAbsCastMiniController its layout and its views. Each getter looks up an id in the root
 * view it is passed, so ott_cast_minicontroller must contain every id. A missing id makes
 * findViewById return null, and the non-null return type then throws NullPointerException.
 */
package ag.sportradar.android.spott.ui.chromecast

import ag.sportradar.android.spott.R
import ag.sportradar.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class OTTCastMiniController : AVVAbsCastMiniController() {

    override fun getLayoutId(): Int = R.layout.ott_cast_minicontroller

    override fun getPlayPause(rootView: View): ImageView =
        rootView.findViewById(R.id.playPauseButton)

    override fun getProgressBar(rootView: View): ProgressBar =
        rootView.findViewById(R.id.progressBar)

    override fun getTitleTextView(rootView: View): TextView =
        rootView.findViewById(R.id.title_view)

    override fun getIconImageView(rootView: View): ImageView =
        rootView.findViewById(R.id.icon_view)

    override fun getSubTitleTextView(rootView: View): TextView =
        rootView.findViewById(R.id.subtitle_view)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The drawable set from the base controller is not applied, so whatever drawables the layout
     * defines stay as they are.
     */
    override fun setDrawables(drawableSet: AVVAbsCastMiniController.DrawableSet) {
        // Drawables are intentionally ignored
    }
}
