/*
 * Default splash settings for SplashActivity: stock layout, no custom timer, two seconds, all
 * overridable.
 */
package ag.sportradar.android.spott.ui.splash

import ag.sportradar.android.spott.R

open class SplashUi {
    open fun getLayoutRes(): Int = R.layout.activity_splash

    open fun hasCustomTimer() = false

    open fun getDefaultTimerSeconds() = 2

    open fun onCreate(activity: SplashActivity) {
    }
}
