/*
 * Open base whose bind does nothing unless a subclass overrides it.
 */
package ag.sportradar.android.spott.ui.indicator

import ag.sportradar.android.spott.api.model.Module

import android.view.View

open class IndicatorUi {

    open fun bind(module: Module.MixedContent, indicator: View, indicator2: View) {}

}
