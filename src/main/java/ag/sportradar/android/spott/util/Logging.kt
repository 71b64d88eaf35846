/*
 * Installs a global RxJava error handler that sorts errors into ignored, fatal and logged. init
 * must run before the errors it should catch arise, and it replaces any earlier handler.
 */
package ag.sportradar.android.spott.util

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import java.io.IOException
import java.net.SocketException

import timber.log.Timber

object Logging {

    fun init() {
        // An UndeliverableException, which wraps an error no subscriber could take, is judged by
        // its cause.
        RxJavaPlugins.setErrorHandler { e ->

            when (e) {
                is UndeliverableException -> {
                    // TODO: Test this
                    handleError(e.cause!!)
                } else -> {
                    handleError(e)
                }
            }
        }
    }

    private fun handleError(e: Throwable) {
        // Null, argument and state errors go to the current thread's uncaught exception handler,
        // so they act like an uncaught throw. Network and interrupt errors are dropped.
        when (e) {
            is IOException, is SocketException, is InterruptedException -> {
                // Ignored
            }
            is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                // Fatal Error
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                        Thread.currentThread(),
                        e
                )
            }
            else -> {
                Timber.e(e)
            }
        }
    }
}
