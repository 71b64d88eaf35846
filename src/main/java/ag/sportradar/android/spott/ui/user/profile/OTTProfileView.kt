/*
 * Profile screen layout that fills its own views from user data, active subscriptions and
 * translations. It inflates its layout into itself on creation and exposes the email field and the
 * products and logout buttons to the hosting activity. It offers no reset-password button. The
 * activity pushes loaded data in through the override callbacks.
 */
package ag.sportradar.android.spott.ui.user.profile

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import java.text.NumberFormat

class OTTProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ProfileView(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.ott_profile, this)
    }

    /**
     * The non-null assertion throws if the layout has no email view.
     */
    override fun email() = findViewById<TextView>(R.id.emailText)!!

    override fun productsButton(): View = findViewById(R.id.productsButton)

    override fun logoutButton(): View = findViewById(R.id.logoutButton)

    /**
     * Returning null makes the activity skip wiring a reset-password action, since it reaches this
     * through a safe call.
     */
    override fun resetPasswordButton(): View? {
        return null
    }

    override fun onUserDataLoaded(data: UserProvider.UserData) {
        // With a member-since date, both its label and its value show; without one, both are
        // hidden, so the view is right whichever way the data arrives.
        data.memberSince?.let { memberSince ->
            findViewById<TextView>(R.id.memberSinceTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.memberSinceText).visibility = View.VISIBLE

            findViewById<TextView>(R.id.memberSinceText).text = memberSince.toString("dd MMM yyyy")
        } ?: run {
            findViewById<TextView>(R.id.memberSinceTitle).visibility = View.GONE
            findViewById<TextView>(R.id.memberSinceText).visibility = View.GONE
        }
    }

    override fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {
        // Rows are cleared first, so repeated loads replace the list rather than add to it.
        findViewById<LinearLayout>(R.id.subscriptions)!!.removeAllViews()
        val inflater = LayoutInflater.from(context)

        // The labels are looked up once for all rows; they stay null if translations are not
        // loaded yet.
        val dateTitle = TranslationManager.data?.get("app_profile_subscription_list_active_until")
        val priceTitle = TranslationManager.data?.get("app_profile_subscription_list_next_payment_date")

        subs.forEach { sub ->
            val item = inflater.inflate(R.layout.ott_profile_subscription, findViewById(R.id.subscriptions), false)

            item.findViewById<TextView>(R.id.title).text = sub.title
            item.findViewById<TextView>(R.id.date).text = dateTitle
            item.findViewById<TextView>(R.id.dateValue).text = sub.expires.toString("dd.MM.yyyy")
            item.findViewById<TextView>(R.id.price).text = priceTitle

            // A missing price shows as 0, formatted with the device locale's number format, so
            // 1234.5 may read as 1,234.5.
            val formatStr = NumberFormat.getNumberInstance().format(sub.price ?: 0)

            // The currency symbol comes before the number, followed by a space; with no currency
            // the text starts with the space alone, as in " 0".
            item.findViewById<TextView>(R.id.priceValue).text = sub.currency?.symbol.orEmpty() + " $formatStr"
            findViewById<LinearLayout>(R.id.subscriptions)!!.addView(item)
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        findViewById<TextView>(R.id.title).text = data["mobile_app_app_profile_title_label"]
        findViewById<AppCompatButton>(R.id.logoutButton).text  = data["mobile_app_app_profile_logout_button_title"]
        findViewById<AppCompatButton>(R.id.productsButton).text  = data["mobile_app_app_register_packages_label"]
    }
}
