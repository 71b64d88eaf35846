/*
 * Footer row for the notifications page that puts a fixed string into the `text` view of its
 * layout.
 */
package ag.sportradar.android.spott.ui.notifications.model

import ag.sportradar.android.spott.R
import android.view.View
import android.widget.TextView

class NotificationsFooterViewModel(
    private val text: String
) : NotificationsBaseViewModel(R.layout.notifications_page_footer) {

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.text).text = text
    }

}
