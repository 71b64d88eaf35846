/*
 * Holds overridable link settings for the app and the web; the web host is the app's initial base
 * URL.
 */
package ag.sportradar.android.spott.util

import ag.sportradar.android.spott.getApp

import android.content.Context

open class AppLinkDelegate(val context: Context) {
    open var appSchemeHostName = ""
    open var appScheme = ""
    open val webHostName = context.getApp().initialBaseUrl
    open var webScheme = "watch/playerpage"
}
