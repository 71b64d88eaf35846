package ag.sportradar.avvplayer.config

/**
 * The casting settings of the config, one per cast technology.
 */
class AVVCastingConfig(val chromecast: AVVChromecastConfig)
