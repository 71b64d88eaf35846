/*
 * Points the inherited splash screen at its own layout resource.
 */
package tv.lnb.splash

import ag.sportradar.android.spott.ui.splash.SplashUi

import tv.lnb.R

class LNBSplashUi : SplashUi() {
    override fun getLayoutRes(): Int {
        return R.layout.lnb_splash
    }
}
