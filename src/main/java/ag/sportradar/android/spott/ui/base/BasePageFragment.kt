/*
 * Builds a page that shows a loading spinner, an error overlay and a content area, and leaves the
 * data fetch to subclasses through loadData. onCreateView inflates base_page and binds the three
 * views. onViewCreated then hides the error, shows the spinner and starts loadData. The subclass
 * is expected to call loading(false) and, on failure, displayError. The views are lateinit, so
 * calling loading or displayError before onCreateView throws UninitializedPropertyAccessException.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.error.ErrorView
import ag.sportradar.android.spott.ui.error.OnTryAgainListener

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.widget.ContentLoadingProgressBar

abstract class BasePageFragment : BaseFragment(), OnTryAgainListener {

    private lateinit var loadingProgress: ContentLoadingProgressBar
    private lateinit var errorView: ErrorView
    protected lateinit var contentContainer: FrameLayout

    protected abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The parent view is used only as the parent for layout params, because the page is
        // inflated with attachToRoot false. The `as ViewGroup?` cast throws if the parent returns
        // a View that is not a ViewGroup.
        val base = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?

        val view = inflater.inflate(R.layout.base_page, base, false)

        contentContainer = view.findViewById(R.id.contentContainer)
        loadingProgress = view.findViewById(R.id.loadingProgress)
        errorView = view.findViewById(R.id.errorView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorView.tryAgainListener = this
        errorView.hide()
        // Retries through onTryAgain follow the same steps: show the spinner, then load again.
        loading(true)
        loadData()
    }

    override fun onTryAgain() {
        loading(true)
        loadData()
    }

    /** @param asAlert if `true`, error shows as alert. If `false`, error dialog shows as overlay inside the page. */
    fun displayError(error: Throwable, asAlert: Boolean = false) {

        if (asAlert) {
            displayAlert(getString(R.string.error), error.message ?: error.localizedMessage ?: "")
        } else {
            errorView.error = error
            errorView.show()
        }
    }

    protected fun displayAlert(title: String, message: String) {
        // With no context, for example after the fragment is detached, the alert is silently
        // skipped.
        context?.also { c ->
            AlertDialog.Builder(c).setTitle(title).setMessage(message).create().show()
        }
    }

    protected open fun loading(show: Boolean) {
        if (show) {
            // ContentLoadingProgressBar delays showing and keeps the bar up for a minimum time, so
            // fast loads do not flicker.
            loadingProgress.show()
        } else {
            loadingProgress.hide()
        }
    }
}
