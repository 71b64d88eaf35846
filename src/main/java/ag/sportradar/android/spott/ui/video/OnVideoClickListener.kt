/*
 * Callback contract for reacting when a video is selected.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.api.model.Video

interface OnVideoClickListener {
    fun onVideoClick(video: Video)
}
