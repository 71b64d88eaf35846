/*
 * Abstract base for notification list rows, each naming its layout and binding itself onto an
 * inflated view.
 */
package ag.sportradar.android.spott.ui.notifications.model

import android.view.View

abstract class NotificationsBaseViewModel(
    val layout: Int
) {

    abstract fun bind(view: View)

}
