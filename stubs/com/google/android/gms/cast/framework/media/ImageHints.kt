// Stand-in for the cast framework's image request (com.google.android.gms.cast.framework.media.ImageHints): which
// image of the media a view wants and at what size.
package com.google.android.gms.cast.framework.media

class ImageHints(val type: Int, val widthInPixels: Int, val heightInPixels: Int)
