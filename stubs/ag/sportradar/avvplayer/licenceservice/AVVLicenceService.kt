// Stands in for the player's licence service: the remote server that checks a player licence key
// against the app's bundle id and web domain. That service cannot be had here, so this stand-in
// refuses every request; nothing configures it to accept.
package ag.sportradar.avvplayer.licenceservice

object AVVLicenceService {

    /**
     * The service's answer; [reason] says why a licence was refused.
     */
    class Answer(val valid: Boolean, val reason: String)

    fun verify(key: String, bundle: String, domain: String): Answer {
        val reason = when {
            key.isBlank() -> "no licence key given"
            bundle.isBlank() && domain.isBlank() -> "licence key is bound to neither a bundle nor a domain"
            else -> "licence key is not known for bundle '$bundle' and domain '$domain'"
        }
        return Answer(false, reason)
    }
}
