/*
 * Abstract navigation container that rebuilds itself whenever config is assigned and refreshes its
 * highlight whenever selectedItem is assigned. It does this by calling the subclass's build and
 * updateSelection from the setters. Each assignment triggers the call even when the value is
 * unchanged or null. selectedItem starts at -1, and styling goes through setStyling.
 */
package ag.sportradar.android.spott.ui.navigation

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Styling
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class NavigationView : FrameLayout {

    var config: Config? = null
        set(value) {
            field = value
            build()
        }

    var selectedItem: Int = -1
        set(value) {
            field = value
            updateSelection()
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs,
        defStyleAttr, defStyleRes)

    protected abstract fun build()

    protected abstract fun updateSelection()

    abstract fun setStyling(styling: Styling?)
}
