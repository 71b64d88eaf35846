/*
 * Default hook with no pre-access page: it always reports false and starting it does nothing.
 * Subclasses may override both methods.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.api.model.Video

import android.content.Context

import io.reactivex.Single

open class VideoPreAccessPage {
    open fun hasPreAccessPage(video: Video): Single<Boolean> =
        Single.just(false)

    open fun startPreAccessPage(context: Context, video: Video) {
    }
}
