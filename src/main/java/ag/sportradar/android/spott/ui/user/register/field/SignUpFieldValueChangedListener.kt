/*
 * Callback through which sign-up field holders report edited values and announce the fields that
 * are required.
 */
package ag.sportradar.android.spott.ui.user.register.field

import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.RegisterActivity

interface SignUpFieldValueChangedListener {
    fun onFieldValueChanged(providerRegisterField: UserProvider.RegisterField)
    fun registerRequiredFields(registerField: RegisterActivity.RegisterField)
}
