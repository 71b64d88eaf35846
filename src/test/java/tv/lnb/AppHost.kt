package tv.lnb

import ag.sportradar.android.spott.ui.splash.SplashActivity
import ag.sportradar.contentstub.ContentApiStub

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Does the host's part for the launcher and the job tests, as Android does for the app: it starts
 * activities when the app asks (the caller pauses below the new one), destroys those that finish
 * and hands their result back to the caller, and runs the main looper while the app's Rx work runs
 * on its own threads. The app itself is created by Robolectric from the manifest.
 */
class AppHost {

    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Entry?)

    private val stack = mutableListOf<Entry>()

    private var lastStep = System.currentTimeMillis()

    val top: Activity get() = stack.last().controller.get()

    /** The app's activities, bottom to top; none once the app has closed. */
    val activities: List<Activity> get() = stack.map { it.controller.get() }

    /** What the app started outside itself (e.g. the browser), oldest first; no activity here answers it. */
    val outside = mutableListOf<Intent>()

    /**
     * Starts the app as the launcher does, or with [intent], e.g. a deep link to the splash. As on
     * a device, the manifest's content providers are created first (Picasso takes its context
     * from its own).
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)): AppHost {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        start(intent, null)
        return this
    }

    /** Runs the app until [done] holds; fails with [what] after [timeoutMs]. */
    fun runUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean): AppHost {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            step()
            if (done()) return this
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what; on ${stack.lastOrNull()?.controller?.get()?.javaClass?.simpleName}: ${screenTexts()}" }
            Thread.sleep(20)
        }
    }

    /** Runs the app until the top activity is of type [T]. */
    inline fun <reified T : Activity> runUntilOn(timeoutMs: Long = 20_000): T {
        runUntil(T::class.java.simpleName, timeoutMs) { top is T }
        return top as T
    }

    /**
     * One round: the looper's work up to now (its clock follows the real one, so delayed posts
     * and animations run), then the starts and finishes it asked for.
     */
    fun step() {
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - lastStep).coerceIn(0, 1000)))
        lastStep = now
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (started != null && started.component?.packageName == RuntimeEnvironment.getApplication().packageName) {
            start(started, stack.lastOrNull())
        } else if (started != null) {
            outside += started
        }
        stack.filter { it.controller.get().isFinishing }.reversed().forEach { finish(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user leaves the app, e.g. with the home button, and comes back to the top screen. */
    fun leaveAndReturn() {
        stack.last().controller.pause().stop().restart().resume()
    }

    /** The texts of the visible text views on the top activity's screen, in layout order. */
    fun screenTexts(): List<String> = stack.lastOrNull()?.let { texts(it.controller.get().window.decorView) } ?: emptyList()

    /** The texts of the visible text views in [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible text view on the top screen that shows [text], if any. */
    fun findText(text: String, view: View = top.window.decorView): TextView? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text?.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(text, view.getChildAt(it)) }
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent, caller: Entry?) {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // A singleTask activity that runs already gets the intent through onNewIntent instead,
        // and those above it close.
        val running = stack.lastOrNull { it.controller.get().javaClass == type }
        val launchMode = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).launchMode
        if (running != null && launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            stack.drop(stack.indexOf(running) + 1).forEach { it.controller.get().finish() }
            running.controller.newIntent(intent)
            return
        }
        caller?.controller?.pause()
        val controller = Robolectric.buildActivity(type, intent).setup()
        caller?.controller?.stop()
        stack += Entry(controller, intent, caller)
    }

    private fun finish(entry: Entry) {
        val wasTop = entry == stack.last()
        val activity = entry.controller.get()
        if (wasTop) entry.controller.pause().stop()
        entry.controller.destroy()
        stack.remove(entry)
        val below = stack.lastOrNull()?.takeIf { wasTop } ?: return
        if (entry.caller == below) {
            val result = shadowOf(activity)
            try {
                shadowOf(below.controller.get()).receiveResult(entry.intent, result.resultCode, result.resultIntent)
            } catch (notForResult: RuntimeException) {
                // Started with startActivity: Android hands no result back.
            }
        }
        below.controller.restart().resume()
    }

    companion object {
        /** The content stand-in's data, found as the stand-in finds it. */
        val contentData: File =
            listOf("stubs", "../stubs").map { File(it, "ag/sportradar/contentstub/data") }.first { it.isDirectory }

        /**
         * Points the app at a free loopback port before Robolectric creates it; a test starts the
         * content stand-in there when it wants the server to answer.
         */
        fun pointAppAtFreePort(): Int =
            ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
                .also { System.setProperty("app.baseUrl", "http://127.0.0.1:$it") }

        /** Starts the content stand-in and points the app at it before Robolectric creates it. */
        fun startContentStub(): ContentApiStub =
            ContentApiStub.start().also { System.setProperty("app.baseUrl", it.baseUrl) }
    }
}
