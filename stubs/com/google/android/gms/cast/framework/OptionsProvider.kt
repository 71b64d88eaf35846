// Stand-in for the cast framework's options provider contract (com.google.android.gms.cast.framework.OptionsProvider):
// the app's class named in the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME, which CastContext asks for its options.
package com.google.android.gms.cast.framework

import android.content.Context

interface OptionsProvider {

    fun getCastOptions(context: Context): CastOptions

    /**
     * Providers of sessions on other kinds of devices. The stand-in has only its one cast device, so it asks for none.
     */
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}
