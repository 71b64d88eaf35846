/*
 * Integer page identifiers in the 1000000 range, with 1000006 left unused.
 */
package ag.sportradar.android.spott

object NativePageIds {
    const val Search = 1000001
    const val User = 1000002
    const val More = 1000003
    const val Settings = 1000004
    const val EPG = 1000005
    const val Categories = 1000007
    const val UserLogin = 1000008
    const val UserRegister = 1000009
    const val Notifications = 1000010
}
