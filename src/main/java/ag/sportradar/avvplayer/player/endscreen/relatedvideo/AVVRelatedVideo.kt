package ag.sportradar.avvplayer.player.endscreen.relatedvideo

/**
 * A video offered on the end screen; [configLink] is the player config URL that plays it.
 */
class AVVRelatedVideo(val title: String, val image: String, val configLink: String?)
