package ag.sportradar.avvplayer.player.feature

/**
 * A premium feature and whether the user may use it; access is granted until the app denies it.
 */
class AVVFeature @JvmOverloads constructor(
    private val type: AVVFeatureType,
    private var accessGranted: Boolean = true
) {
    fun getType(): AVVFeatureType = type

    fun isAccessGranted(): Boolean = accessGranted

    fun setAccessGranted(accessGranted: Boolean) {
        this.accessGranted = accessGranted
    }
}
