package ag.sportradar.android.spott.util

import android.util.Log

/**
 * Debug log of the app framework. Callers pass an empty tag for module binding traces, so the
 * message alone must tell where it comes from.
 */
object OTTLog {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
