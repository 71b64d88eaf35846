// Stand-in for the cast framework's image types (com.google.android.gms.cast.framework.media.ImagePicker): the kinds
// of place an image of the media is shown in, as ImageHints names them.
package com.google.android.gms.cast.framework.media

object ImagePicker {
    const val IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND = 4
}
