/*
 * Factory that builds the profile view the profile activity displays.
 */
package ag.sportradar.android.spott.ui.user.profile

interface ProfileUiDelegate {
    fun create(activity: ProfileActivity): ProfileView
}
