/*
 * Inline error panel that inflates the error layout into itself, with a message text and a button.
 * Setting error updates the text. Setting tryAgainListener wires the button so a click first hides
 * the panel and then calls the listener. show() and hide() only toggle visibility.
 */
package ag.sportradar.android.spott.ui.error

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.userMessage

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class ErrorView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * A null error clears the message text.
     */
    var error: Throwable? = null
        set(value) {
            field = value
            // This relies on the layout already being inflated by init, which runs when the view
            // is constructed, before any caller can set the property.
            text.text = value?.userMessage(context)
        }
    /**
     * The lookup is lazy, so findViewById runs only after init has inflated the layout.
     */
    private val text by lazy { findViewById<TextView>(R.id.text) }

    var tryAgainListener: OnTryAgainListener? = null
        set(value) {
            field = value
            // The click handler is installed even when the value is null. In that case a click
            // still hides the panel.
            button.setOnClickListener {
                hide()
                tryAgainListener?.onTryAgain()
            }
        }
    private val button by lazy { findViewById<Button>(R.id.button) }

    init {
        LayoutInflater.from(context).inflate(R.layout.error, this, true)
    }

    fun show() {
        // If error was never set, this logs the string "null".
        Log.e(ErrorView::class.simpleName, error.toString())
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

}
