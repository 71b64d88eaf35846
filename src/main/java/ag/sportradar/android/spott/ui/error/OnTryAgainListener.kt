/*
 * Callback raised when the user asks to retry after an error.
 */
package ag.sportradar.android.spott.ui.error

interface OnTryAgainListener {

    fun onTryAgain()
}
