/*
 * Binds one notification channel to a switch row and reports the user's toggles. The switch label
 * is the channel's title and its checked state is the `active` flag given at construction. Each
 * time the user flips the switch, the listener is told which channel changed and its new state.
 */
package ag.sportradar.android.spott.ui.notifications.model

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Notifications
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

class NotificationsChannelViewModel(
    private val channel: Notifications.Channel,
    private val active: Boolean,
    private val listener: NotificationsChannelChangedListener
) : NotificationsBaseViewModel(R.layout.notifications_page_channel),
    CompoundButton.OnCheckedChangeListener {

    override fun bind(view: View) {
        view.findViewById<SwitchMaterial>(R.id.switcher).text = channel.title.get()
        // The listener is detached before `isChecked` is set because setting it fires
        // `onCheckedChanged`. Without this, rebinding a view would report a change the user never
        // made.
        view.findViewById<SwitchMaterial>(R.id.switcher).setOnCheckedChangeListener(null)
        view.findViewById<SwitchMaterial>(R.id.switcher).isChecked = active
        // The listener is attached again only after the state is set, so that only later user
        // toggles reach it.
        view.findViewById<SwitchMaterial>(R.id.switcher).setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Forwards the new checked state unchanged, so the listener must treat `active` as the
        // switch state at that moment.
        listener.onChannelChanged(channel, isChecked)
    }

    interface NotificationsChannelChangedListener {
        fun onChannelChanged(channel: Notifications.Channel, active: Boolean)
    }

}
