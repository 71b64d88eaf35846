/*
 * TextView that displays the app's live count and hides itself while the count is negative. show
 * seeds the value from the current count, renders it, then subscribes for changes. hide and
 * detaching from the window drop the subscription. Calling show again clears any earlier
 * subscription first, so subscriptions do not pile up.
 */
package ag.sportradar.android.spott.ui.view

import ag.sportradar.android.spott.getApp

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import io.reactivex.disposables.CompositeDisposable

/**
 * TextView that changes its content while the live count updates
 */
internal class LiveCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val disposables = CompositeDisposable()

    private var liveCount: Int = context.getApp().liveCount.value

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun subscribeLiveCount() {
        disposables.clear()
        disposables.add(context.getApp().liveCount.observable.subscribe {
            // Only a changed value triggers a redraw.
            if (liveCount != it) {
                liveCount = it
                updateTextValue()
            }
        })
    }

    /**
     * Handle of [liveCount] value.
     */
    private fun updateTextValue() {
        if (liveCount < 0) {
            visibility = GONE
            return
        }
        // Makes the view visible again after an earlier negative count hid it.
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }
        text = "$liveCount"
    }

    /**
     * Show view and update it with current live count.
     */
    fun show() {
        visibility = View.VISIBLE
        liveCount = context.getApp().liveCount.value
        updateTextValue()
        subscribeLiveCount()
    }

    /**
     * Hide view and stop subscribing for updates.
     */
    fun hide() {
        visibility = View.GONE
        disposables.clear()
    }
}
