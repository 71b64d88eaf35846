package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.task.http.AVVRequestDef

/**
 * The heartbeat of a playback session: initialize yields a ticket, validation repeats every
 * [intervalSeconds] with it, cancel ends the session. There is no heartbeat without an
 * [initializeRequest]; [validationRequest] then has an empty URL.
 */
class AVVHeartbeatConfig(
    val initializeRequest: AVVRequestDef?,
    val validationRequest: AVVRequestDef,
    val cancelRequest: AVVRequestDef?,
    val intervalSeconds: Int
)
