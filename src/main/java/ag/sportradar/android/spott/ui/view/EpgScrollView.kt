package ag.sportradar.android.spott.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Extension of the [ScrollView] to disable the autoscroll feature.
 */
internal class EpgScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    /**
     * Every scrollTo call is ignored, so no caller can move the position through it.
     */
    override fun scrollTo(x: Int, y: Int) = Unit
}
