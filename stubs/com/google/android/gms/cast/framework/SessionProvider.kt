// Stand-in for the cast framework's provider of sessions on other kinds of devices
// (com.google.android.gms.cast.framework.SessionProvider): here only a type in OptionsProvider, as the cast stand-in
// has no devices but its own.
package com.google.android.gms.cast.framework

abstract class SessionProvider
