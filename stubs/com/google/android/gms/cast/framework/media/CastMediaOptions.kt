// Stand-in for the cast framework's media options (com.google.android.gms.cast.framework.media.CastMediaOptions): the
// activity that UIMediaController opens as the expanded controller.
package com.google.android.gms.cast.framework.media

class CastMediaOptions private constructor(val expandedControllerActivityClassName: String?) {

    class Builder {
        private var expandedControllerActivityClassName: String? = null

        fun setExpandedControllerActivityClassName(className: String) =
            apply { expandedControllerActivityClassName = className }

        fun build() = CastMediaOptions(expandedControllerActivityClassName)
    }
}
