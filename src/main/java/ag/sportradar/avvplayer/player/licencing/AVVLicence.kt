package ag.sportradar.avvplayer.player.licencing

import ag.sportradar.avvplayer.licenceservice.AVVLicenceService
import ag.sportradar.avvplayer.util.AVVLog

import android.content.Context

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The player licence: a key bound to an app bundle id and/or a web domain, checked by the
 * player's licence service. The answer is recorded in [isValid]; until a valid answer arrives the
 * licence counts as invalid.
 */
class AVVLicence private constructor(
    private val key: String,
    private val bundle: String,
    private val domain: String
) {

    @Volatile
    var isValid: Boolean = false
        private set

    /**
     * Asked once, off the main thread, and shared by every subscriber; a failure to ask counts as
     * a refusal, so it never ends in an error.
     */
    private val answer: Single<Boolean> = Single.fromCallable { AVVLicenceService.verify(key, bundle, domain) }
        .map { reply ->
            if (!reply.valid) {
                AVVLog.e(TAG, "Player licence refused: ${reply.reason}")
            }
            reply.valid
        }
        .onErrorReturn { error ->
            AVVLog.e(TAG, "Player licence could not be checked: $error")
            false
        }
        .doOnSuccess { isValid = it }
        .subscribeOn(Schedulers.io())
        .cache()

    /**
     * Starts the check and returns at once; it never throws.
     */
    fun initLicence() {
        answer.subscribe({}, {})
    }

    /**
     * The recorded answer, for whoever must wait for it (the check starts if it has not yet).
     */
    fun answer(): Single<Boolean> = answer

    /**
     * The context is taken for the caller's sake; the service is asked with key, bundle and
     * domain only. Bundle and domain are optional.
     */
    class Builder(context: Context, private val key: String) {
        private var bundle = ""
        private var domain = ""

        fun bundle(bundle: String) = apply { this.bundle = bundle }
        fun domain(domain: String) = apply { this.domain = domain }

        fun build() = AVVLicence(key, bundle, domain)
    }

    companion object {
        private const val TAG = "AVVLicence"
    }
}
