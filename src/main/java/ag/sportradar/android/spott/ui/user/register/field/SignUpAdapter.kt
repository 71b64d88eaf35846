/*
 * Adapter that renders the sign-up form's field items in a RecyclerView. Setting items replaces
 * the whole list and redraws every row. Each item's Type id is its view type, which picks the
 * holder class in onCreateViewHolder. onBindViewHolder then casts the item to the class that
 * matches that holder, so each Type must pair with its own item class or the cast fails. Every
 * holder gets the same listener to report values.
 */
package ag.sportradar.android.spott.ui.user.register.field

import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpCheckBoxViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpDatePickerViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpDropDownViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpEditTextViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpRadioViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpViewHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SignUpAdapter(
    private val listener: SignUpFieldValueChangedListener
) : RecyclerView.Adapter<SignUpViewHolder<out SignUpViewModel.Item>>() {

    var items: List<SignUpViewModel.Item> = emptyList()
        set(value) {
            field = value
            // Full refresh with no diffing, so every visible row is rebound.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignUpViewHolder<out SignUpViewModel.Item> {
        return when (viewType) {
            SignUpViewModel.Type.EditText.id -> SignUpEditTextViewHolder(parent, listener)
            SignUpViewModel.Type.CheckBox.id -> SignUpCheckBoxViewHolder(parent, listener)
            SignUpViewModel.Type.DropDown.id -> SignUpDropDownViewHolder(parent, listener)
            SignUpViewModel.Type.DatePicker.id -> SignUpDatePickerViewHolder(parent, listener)
            SignUpViewModel.Type.Radio.id -> SignUpRadioViewHolder(parent, listener)
            else -> throw Exception("ViewHolder-Type not supported")
        }
    }

    override fun onBindViewHolder(holder: SignUpViewHolder<out SignUpViewModel.Item>, position: Int) {
        val item = items[position]
        // A holder type not listed here is left unbound without error.
        when (holder) {
            is SignUpEditTextViewHolder -> holder.bind(item as SignUpViewModel.EditText)
            is SignUpCheckBoxViewHolder -> holder.bind(item as SignUpViewModel.Checkbox)
            is SignUpDropDownViewHolder -> holder.bind(item as SignUpViewModel.DropDown)
            is SignUpDatePickerViewHolder -> holder.bind(item as SignUpViewModel.DatePicker)
            is SignUpRadioViewHolder -> holder.bind(item as SignUpViewModel.Radio)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type.id
    }

    /**
     * Columns the row at position spans, read from the item's spanSize, which stays 0 unless
     * something sets it.
     */
    fun getSpanSize(position: Int): Int {
        return items[position].spanSize
    }

}
