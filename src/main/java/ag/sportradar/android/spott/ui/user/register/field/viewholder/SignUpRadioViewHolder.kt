/*
 * Builds one radio button for each entry of item.buttons inside the row's RadioGroup. Each button
 * shows the entry's value as its label and reports the entry's key as the field value when
 * clicked. A required field is registered with an empty value first. In a horizontal group, every
 * button after the first gets a start margin.
 */
package ag.sportradar.android.spott.ui.user.register.field.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

class SignUpRadioViewHolder(
    parent: ViewGroup,
    listener: SignUpFieldValueChangedListener
) : SignUpViewHolder<SignUpViewModel.Radio>(
    parent,
    R.layout.user_sign_up_radio,
    listener
) {
    override fun bind(item: SignUpViewModel.Radio) {
        // The orientation comes from the inflated layout. It only decides whether the buttons get
        // spacing.
        val isHorizontal = itemView.findViewById<RadioGroup>(R.id.radioGroup).orientation == RadioGroup.HORIZONTAL
        if (item.isRequired)
            listener.registerRequiredFields(
                RegisterActivity.RegisterField(
                    UserProvider.RegisterField(item.id, "", item.isRequired), false
                )
            )
        itemView.findViewById<TextView>(R.id.text).text = item.text
        // The buttons of an earlier bind go first, so a rebound or recycled row shows only these.
        itemView.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        // The loop goes over the map's keys with their positions. The key is the reported value,
        // and the position only sets the margin.
        for (index in item.buttons.keys.iterator().withIndex()) {
            val id = index.value
            val rb = RadioButton(itemView.context)
            rb.text =  item.buttons[id]
            rb.setTextColor(ContextCompat.getColor(itemView.context, R.color.user_field_text))
            rb.setOnClickListener {
                // Reports the key, not the shown label.
                listener.onFieldValueChanged(UserProvider.RegisterField(item.id, id, item.isRequired))
            }
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // For example, with keys "m" and "f" in a horizontal group, "m" gets margin 0 and "f"
            // gets 10.toPx().
            params.marginStart = if (index.index > 0 && isHorizontal) 10.toPx() else 0

            itemView.findViewById<RadioGroup>(R.id.radioGroup).addView(rb, params)
        }
    }
}
