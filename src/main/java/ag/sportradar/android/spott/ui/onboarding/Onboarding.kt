/*
 * Contract for a pluggable onboarding flow: completion check, view creation, completion marking,
 * and whether a login requirement routes to registration.
 */
package ag.sportradar.android.spott.ui.onboarding

import android.content.Context
import android.view.View
import io.reactivex.Single

interface Onboarding {

    fun isCompleted(): Single<Boolean>

    fun createView(context: Context, callback: OnboardingCallback): View

    fun onCompleted()

    fun ifLoginRquiredStartRegister(): Boolean

}
