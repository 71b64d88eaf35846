package tv.lnb

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.contentstub.ContentApiStub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The README's start command runs this: the app, created by Robolectric from its manifest and
 * started from its launcher against the content stand-in, runs until the main screen shows its
 * home page (or an error); then the screen's text is printed and a picture of it written to
 * target/app-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val host = AppHost().launch()
        host.runUntil("the home page", 60_000) {
            val main = host.top as? MainActivity
            val page = main?.findViewById<View>(R.id.fragmentContainer)
            page?.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.childCount > 0 } == true ||
                page?.findViewById<View>(R.id.errorView)?.isShown == true
        }
        println("---- ${host.top.javaClass.simpleName} ----")
        host.screenTexts().forEach(::println)

        val screen = host.top.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        val file = File("target/app-screen.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screen written to ${file.absolutePath} ----")
    }

    companion object {
        private lateinit var stub: ContentApiStub

        @BeforeClass
        @JvmStatic
        fun startContentStub() {
            stub = AppHost.startContentStub()
        }

        @AfterClass
        @JvmStatic
        fun stopContentStub() = stub.stop()
    }
}
