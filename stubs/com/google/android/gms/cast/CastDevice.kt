// Stand-in for a cast receiver device (com.google.android.gms.cast.CastDevice): the cast stand-in has one device,
// which exists only in this process.
package com.google.android.gms.cast

class CastDevice internal constructor(val friendlyName: String)
