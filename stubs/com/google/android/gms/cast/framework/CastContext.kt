// Stand-in for the cast framework's entry point (com.google.android.gms.cast.framework.CastContext), in place of
// Google Play services: it sets itself up from the OptionsProvider the manifest names and keeps its CastOptions and
// the SessionManager of the one stand-in cast device.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager

class CastContext private constructor(private val context: Context) {

    val castOptions: CastOptions
    val sessionManager = SessionManager()

    init {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val providerName = metaData?.getString(OPTIONS_PROVIDER_CLASS_NAME)
            ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER_CLASS_NAME")
        val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
        castOptions = provider.getCastOptions(context)
    }

    companion object {
        private const val OPTIONS_PROVIDER_CLASS_NAME = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        private var shared: CastContext? = null

        /**
         * One per application: it is set up on the first call of an application (Robolectric gives each test a new
         * one), so a new application starts with no session.
         */
        @JvmStatic
        @Synchronized
        fun getSharedInstance(context: Context): CastContext {
            val application = context.applicationContext
            shared?.takeIf { it.context === application }?.let { return it }
            return CastContext(application).also { shared = it }
        }

        /**
         * The one set up last, or null while nothing has set it up.
         */
        @JvmStatic
        fun getSharedInstance(): CastContext? = shared
    }
}
