/*
 * View holder for a checkbox field of the sign-up form. bind stores the item and registers it with
 * the listener when it is required. It then restores the checked state and shows the text with
 * clickable links. Toggling the box writes the state back to the item and reports it as "true" or
 * "false".
 */
package ag.sportradar.android.spott.ui.user.register.field.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

class SignUpCheckBoxViewHolder(parent: ViewGroup, listener: SignUpFieldValueChangedListener) :
    SignUpViewHolder<SignUpViewModel.Checkbox>(parent, R.layout.user_sign_up_checkbox_item, listener),
    CompoundButton.OnCheckedChangeListener {

    private val checkBoxView: CheckBox by lazy { itemView.findViewById<CheckBox>(R.id.itemCheckBox) }
    private val checkBoxViewText: TextView by lazy { itemView.findViewById<TextView>(R.id.itemCheckBoxText) }
    private lateinit var item: SignUpViewModel.Checkbox

    init {
        // Set once at construction, so the listener also fires for the programmatic isChecked
        // change made in bind.
        checkBoxView.setOnCheckedChangeListener(this)
    }

    override fun bind(item: SignUpViewModel.Checkbox) {
        this.item = item
        if (item.isRequired) {
            // Announces the field with an empty value each time the row is bound, not only the
            // first time.
            listener.registerRequiredFields(
                RegisterActivity.RegisterField(
                    UserProvider.RegisterField(
                        id = item.id,
                        value = "",
                        isRequired = item.isRequired
                    ),
                    true
                )
            )
        }
        // Runs after item is assigned because, when the value differs from the recycled box's
        // state, this fires onCheckedChanged, which reads item and reports the restored value.
        checkBoxView.isChecked = item.userInput
        checkBoxViewText.text = item.text
        checkBoxViewText.setLinksClickable(true)
        checkBoxViewText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        item.userInput = isChecked
        listener.onFieldValueChanged(
            UserProvider.RegisterField(
                id = item.id,
                value = item.userInput.toString(),
                isRequired = item.isRequired
            )
        )
    }

}
