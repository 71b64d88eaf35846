package ag.sportradar.avvplayer.config

/**
 * Marks a type that is one item of the player config.
 */
interface AVVConfigItem<T>
