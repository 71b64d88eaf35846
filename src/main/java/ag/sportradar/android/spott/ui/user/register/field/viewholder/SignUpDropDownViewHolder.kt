/*
 * Binds a drop-down sign-up field to a row that shows its hint and opens a single-choice dialog on
 * tap. A required field is registered with an empty value on each bind. Picking an entry stores
 * its index in userInput, puts "hint: value" in the row, reports the entry's string to the
 * listener and closes the dialog. The two AdapterView callbacks report to the same listener and
 * also set userInput, which the dialog uses to preselect an entry.
 */
package ag.sportradar.android.spott.ui.user.register.field.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

class SignUpDropDownViewHolder(
    parent: ViewGroup,
    listener: SignUpFieldValueChangedListener
) : SignUpViewHolder<SignUpViewModel.DropDown>(
    parent,
    R.layout.user_sign_up_dropdown_item,
    listener
), AdapterView.OnItemSelectedListener {

    /**
     * Position of the last choice in item.data. The dialog gets -1 as its checked item, so no
     * entry is preselected until one has been picked.
     */
    private var userInput: Int = -1
    private lateinit var item: SignUpViewModel.DropDown

    override fun bind(item: SignUpViewModel.DropDown) {
        this.item = item
        itemView.findViewById<TextView>(R.id.text).text = item.hint
        if (item.isRequired)
            // The field is registered with an empty value so that it starts out blank. A later
            // choice reports the real value through onFieldValueChanged.
            listener.registerRequiredFields(
                RegisterActivity.RegisterField(
                    UserProvider.RegisterField(item.id, "", item.isRequired), false
                )
            )

        val adapter = ArrayAdapter(itemView.context, android.R.layout.select_dialog_singlechoice, item.data)

        // Tapping the field opens a single-choice dialog instead of a spinner
        itemView.setOnClickListener {
            AlertDialog.Builder(it.context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setSingleChoiceItems(adapter, userInput) { di, which ->
                    userInput = which
                    // For example, a hint of "Country" and a choice of "Austria" shows "Country:
                    // Austria".
                    itemView.findViewById<TextView>(R.id.text).text = "${item.hint}: " + item.data[userInput].toString()
                    listener.onFieldValueChanged(
                        UserProvider.RegisterField(item.id,
                            item.data[userInput].toString(), item.isRequired)
                    )
                    di.dismiss()
                }
                .setTitle(item.hint)
                .show()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Clears the field by reporting an empty value under the same id and required flag.
        listener.onFieldValueChanged(item.let { UserProvider.RegisterField(it.id, "", it.isRequired) })
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Sets the same index the dialog uses, so the next dialog opens with this entry checked.
        userInput = position
        val userInputString = item.data[position].toString()
        listener.onFieldValueChanged(item.let { UserProvider.RegisterField(it.id, userInputString, it.isRequired) })
    }
}
