package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.task.http.AVVRequestDef

/**
 * Whether the stream may be cast (settable, as the app also decides it per user), and the request
 * for the credentials the cast receiver plays with.
 */
class AVVChromecastConfig(var isEnabled: Boolean, val credentialsRequest: AVVRequestDef?)
