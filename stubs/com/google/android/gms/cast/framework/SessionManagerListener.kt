// Stand-in for the cast framework's session listener (com.google.android.gms.cast.framework.SessionManagerListener):
// told by the SessionManager as sessions on the stand-in cast device start.
package com.google.android.gms.cast.framework

/**
 * The stand-in's sessions only start: nothing ends, suspends or resumes them, so only onSessionStarting and
 * onSessionStarted are ever called. The others are here for listeners that follow every change.
 */
interface SessionManagerListener<T> {
    fun onSessionStarting(session: T) {}
    fun onSessionStarted(session: T, sessionId: String) {}
    fun onSessionStartFailed(session: T, error: Int) {}
    fun onSessionEnding(session: T) {}
    fun onSessionEnded(session: T, error: Int) {}
    fun onSessionResuming(session: T, sessionId: String) {}
    fun onSessionResumed(session: T, wasSuspended: Boolean) {}
    fun onSessionResumeFailed(session: T, error: Int) {}
    fun onSessionSuspended(session: T, reason: Int) {}
}
