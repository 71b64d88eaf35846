// Stand-in for the cast framework's session manager (com.google.android.gms.cast.framework.SessionManager): no cast
// device is ever discovered here, so a session exists only once startSession starts one on the stand-in device, as
// picking that device in the route chooser would.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.CastDevice

import java.util.UUID

class SessionManager internal constructor() {

    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()

    var currentCastSession: CastSession? = null
        private set

    /**
     * The stand-in has cast sessions only, so [sessionClass] is always CastSession.
     */
    fun addSessionManagerListener(listener: SessionManagerListener<CastSession>, sessionClass: Class<CastSession>) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeSessionManagerListener(listener: SessionManagerListener<CastSession>, sessionClass: Class<CastSession>) {
        listeners.remove(listener)
    }

    /**
     * Connects to the stand-in cast device and tells the listeners. While a session runs, it stays the one.
     */
    fun startSession(): CastSession {
        currentCastSession?.let { return it }
        val session = CastSession(CastDevice(DEVICE_NAME))
        // Copies, so a listener may remove itself while being told.
        listeners.toList().forEach { it.onSessionStarting(session) }
        currentCastSession = session
        val sessionId = UUID.randomUUID().toString()
        listeners.toList().forEach { it.onSessionStarted(session, sessionId) }
        return session
    }

    private companion object {
        const val DEVICE_NAME = "Stand-in cast device"
    }
}
