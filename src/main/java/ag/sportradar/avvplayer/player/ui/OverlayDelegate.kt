package ag.sportradar.avvplayer.player.ui

/**
 * Marker for the delegates that put their own views over the player.
 */
interface OverlayDelegate
