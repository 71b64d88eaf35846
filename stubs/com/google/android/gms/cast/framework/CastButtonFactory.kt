// Stand-in for the cast framework's route button setup (com.google.android.gms.cast.framework.CastButtonFactory): it
// points androidx's MediaRouteButton at routes of the receiver app the CastOptions name.
package com.google.android.gms.cast.framework

import android.content.Context

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector

object CastButtonFactory {

    private const val CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST"

    /**
     * No media route provider offers such routes here, so the button's chooser finds no device.
     */
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton) {
        val receiverApplicationId = CastContext.getSharedInstance(context).castOptions.receiverApplicationId
        mediaRouteButton.routeSelector = MediaRouteSelector.Builder()
            .addControlCategory("$CATEGORY_CAST/$receiverApplicationId")
            .build()
    }
}
