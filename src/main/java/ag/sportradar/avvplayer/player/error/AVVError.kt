package ag.sportradar.avvplayer.player.error

/**
 * An error of the player, passed to observers and analytics; [type] tells which step failed and
 * [code] is the server's code where one was given (-1 otherwise).
 */
class AVVError private constructor(
    val type: Type,
    message: String?,
    val code: Int,
    cause: Throwable?
) : Throwable(message, cause) {

    enum class Type {
        ConfigError,
        StreamError,
        PlaybackError,
        LicenceError,
        HeartbeatInitError,
        HeartbeatValidationError,
        HeartbeatIOError,
        UnknownError
    }

    override fun toString(): String = "AVVError($type, code=$code, message=$message)"

    companion object {

        @JvmStatic
        fun create(type: Type): AVVError = AVVError(type, null, -1, null)

        @JvmStatic
        fun create(type: Type, message: String, code: Int): AVVError = AVVError(type, message, code, null)

        /**
         * An AVVError is passed on as it is; any other throwable is wrapped as UnknownError.
         */
        @JvmStatic
        fun create(throwable: Throwable): AVVError =
            throwable as? AVVError ?: AVVError(Type.UnknownError, throwable.message, -1, throwable)
    }
}
