package ag.sportradar.avvplayer.util

import ag.sportradar.avvplayer.player.settings.AVVSettings

import android.util.Log

/**
 * The player's log: silent unless AVVSettings' showLogs is on. With printlnLogs (unit tests) the
 * lines go to stdout instead of logcat.
 */
object AVVLog {

    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, msg)

    fun e(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    private fun log(priority: Int, tag: String, msg: String) {
        val settings = AVVSettings.instance
        if (!settings.showLogs) return
        if (settings.printlnLogs) {
            println("$tag: $msg")
        } else {
            Log.println(priority, tag, msg)
        }
    }
}
