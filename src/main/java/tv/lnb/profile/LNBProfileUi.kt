/*
 * Gives the profile screen a new LNBProfileView for each ProfileActivity passed to create.
 */
package tv.lnb.profile

import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileUiDelegate
import ag.sportradar.android.spott.ui.user.profile.ProfileView

class LNBProfileUi : ProfileUiDelegate {
    override fun create(activity: ProfileActivity): ProfileView {
        return LNBProfileView(activity)
    }

}
