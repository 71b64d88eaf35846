package ag.sportradar.avvplayer.player.playbackoptions

/**
 * How playback starts; [playPosition] stays settable because the app may resume where the user
 * stopped.
 */
class AVVPlaybackOptions(val autoplay: Boolean, var playPosition: PlayPosition)
