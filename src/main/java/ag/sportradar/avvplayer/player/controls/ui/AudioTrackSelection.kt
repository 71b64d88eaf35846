/*
 * Marks a track selection as one that lists audio tracks.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

abstract class AudioTrackSelection<V : View>(view: V, skin: Skin?) : TrackSelection<V>(view, skin)
