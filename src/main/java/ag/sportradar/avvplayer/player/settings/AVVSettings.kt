/*
 * Holds player-wide settings in one shared instance: a replaceable time source, logging flags, the
 * last checked licence and a one-time Picasso setup. Callers reach it through the companion's
 * instance, so every part of the player reads the same flags and licence.
 */
package ag.sportradar.avvplayer.player.settings

import ag.sportradar.avvplayer.player.licencing.AVVLicence
import ag.sportradar.avvplayer.player.playbackoptions.PlayPositionPrefs
import ag.sportradar.avvplayer.util.AVVSystemSettings
import ag.sportradar.avvplayer.util.SystemSettings

import android.content.Context

import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

class AVVSettings {

    /**
     * The time source is replaceable, so a different SystemSettings can supply the times that
     * currentTimeMillis returns.
     */
    internal var system: SystemSettings = AVVSystemSettings()
    internal var showLogs = false
    internal var showProgressLogs = false
    internal var printlnLogs = false

    private var initializedPicasso = false

    /**
     * The licence last checked; the player plays only once it has a valid answer.
     */
    internal var licence: AVVLicence? = null
        private set

    fun checkLicence(licence: AVVLicence) {
        this.licence = licence
        // The licence is stored before initLicence runs, so the licence property already points to
        // it while the check is in progress.
        licence.initLicence()
    }

    internal fun initPicasso(context: Context) {
        // Picasso allows only one singleton instance per process, so this flag makes later calls
        // return without building a second one.
        if (initializedPicasso) return

        Picasso.setSingletonInstance(Picasso.Builder(context).build())

        initializedPicasso = true
    }

    internal fun enableUnitTestLogs() {
        enableLogcatOutput(logs = true, progressLogs = true)
        printlnLogs = true
    }

    fun enableLogcatOutput(logs: Boolean, progressLogs: Boolean) {
        this.showLogs = logs
        this.showProgressLogs = progressLogs
    }

    internal fun currentTimeMillis(): Long = system.millisSinceEpoch()

    fun wipeAllSavedPlayPositions(context: Context) {
        PlayPositionPrefs.deleteAll(context)
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach the shared settings through AVVSettings.getInstance()
         * rather than through the Companion object.
         */
        @JvmStatic
        val instance = AVVSettings()
    }
}
