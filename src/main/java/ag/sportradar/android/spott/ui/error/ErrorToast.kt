/*
 * Shows an error as a red snackbar with white text that stays up until dismissed. It is built when
 * the object is created and displayed on show().
 */
package ag.sportradar.android.spott.ui.error

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.userMessage

import android.graphics.Color
import android.util.Log
import android.view.View

import com.google.android.material.snackbar.Snackbar

class ErrorToast(view: View, private val error: Throwable, private var tryAgainListener: OnTryAgainListener?) {

    /**
     * The message comes from the throwable's userMessage for the view's context.
     */
    private val snackbar = Snackbar
        .make(
            view,
            error.userMessage(view.context),
            Snackbar.LENGTH_INDEFINITE
        )
        .apply {
            setBackgroundTint(Color.RED)
            setTextColor(Color.WHITE)
            setActionTextColor(Color.WHITE)
            // The try-again action is added only if a listener exists at construction. The lambda
            // still reads the listener at click time.
            if (tryAgainListener != null) {
                setAction(R.string.try_again) { tryAgainListener?.onTryAgain() }
            }
        }

    fun show() {
        // The full throwable is logged before the user-facing message appears.
        Log.e(ErrorToast::class.java.simpleName, error.toString())
        snackbar.show()
    }
}
