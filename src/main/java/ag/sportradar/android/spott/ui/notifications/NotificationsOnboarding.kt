/*
 * Shows a bottom sheet inviting the user to set up push notifications, with all texts taken from
 * translations. The sheet cannot be cancelled, so it closes only through its button, which opens
 * NotificationsActivity from the host activity, or through its close text. onAttachedToWindow then
 * forces it to full width, fully expanded and fixed in place.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class NotificationsOnboarding(private val activity: Activity, private val translations: TranslationsData) :
    BottomSheetDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notifications_onboarding)
        // Back presses and taps outside the sheet do not close it.
        setCancelable(false)
        setDismissWithAnimation(true)
        // Each lookup uses !!, so the layout must contain the info, button and close views or
        // onCreate throws.
        findViewById<TextView>(R.id.info)!!.text =
            translations.get("app_pushnotifications_welcomemessage_title")
        findViewById<MaterialButton>(R.id.button)!!.text =
            translations.get("app_pushnotifications_welcomemessage_button_title")
        findViewById<TextView>(R.id.close)!!.text =
            translations.get("app_pushnotifications_skip_button_title")
        findViewById<MaterialButton>(R.id.button)!!.setOnClickListener {
            // The page is started from the host activity, not from the dialog's context, before
            // the sheet is dismissed.
            NotificationsActivity.start(activity)
            dismiss()
        }
        findViewById<TextView>(R.id.close)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Opened fully expanded and not draggable, so the sheet can be neither swiped away nor
        // left half open.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }
}
