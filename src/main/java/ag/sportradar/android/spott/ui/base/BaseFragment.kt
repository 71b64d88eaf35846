/*
 * Gives fragments the App, their hosting BaseActivity and a CompositeDisposable tied to the view.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.App

import androidx.fragment.app.Fragment

import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment: Fragment() {
    protected val app by lazy { context?.applicationContext as App }
    protected val baseActivity by lazy { activity as BaseActivity }
    protected val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Uses clear, not dispose, so a recreated view can add subscriptions again.
        disposables.clear()
        super.onDestroyView()
    }
}
