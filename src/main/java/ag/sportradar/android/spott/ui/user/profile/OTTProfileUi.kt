/*
 * Delegate that supplies the OTT profile layout to the profile screen.
 */
package ag.sportradar.android.spott.ui.user.profile

class OTTProfileUi : ProfileUiDelegate {
    override fun create(activity: ProfileActivity): ProfileView {
        return OTTProfileView(activity)
    }
}
