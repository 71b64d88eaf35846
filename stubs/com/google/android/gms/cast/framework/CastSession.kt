// Stand-in for a cast session (com.google.android.gms.cast.framework.CastSession): the connection to the stand-in
// cast device and the media client that plays on it.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastSession internal constructor(val castDevice: CastDevice) {

    val remoteMediaClient = RemoteMediaClient()

    /**
     * The device's sound, switched by UIMediaController's mute toggle.
     */
    internal var isMute = false
}
