// Stand-in for the cast framework's options (com.google.android.gms.cast.framework.CastOptions): the receiver app the
// route button looks for and the media options, as the app's OptionsProvider builds them.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastOptions private constructor(
    val receiverApplicationId: String,
    val castMediaOptions: CastMediaOptions?
) {

    class Builder {
        private var receiverApplicationId = ""
        private var castMediaOptions: CastMediaOptions? = null

        fun setReceiverApplicationId(receiverApplicationId: String) =
            apply { this.receiverApplicationId = receiverApplicationId }

        fun setCastMediaOptions(castMediaOptions: CastMediaOptions) = apply { this.castMediaOptions = castMediaOptions }

        fun build() = CastOptions(receiverApplicationId, castMediaOptions)
    }
}
