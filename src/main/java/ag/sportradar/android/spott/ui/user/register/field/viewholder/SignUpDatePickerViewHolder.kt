/*
 * View holder for a date field of the sign-up form. A tap on the row opens a date dialog that is
 * built on first use. Picking a date shows it after the hint as dd.MM.yyyy and reports it to the
 * listener as year-month-day.
 */
package ag.sportradar.android.spott.ui.user.register.field.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel
import android.app.DatePickerDialog
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.LocalDate

class SignUpDatePickerViewHolder(parent: ViewGroup, listener: SignUpFieldValueChangedListener) :
    SignUpViewHolder<SignUpViewModel.DatePicker>(parent, R.layout.user_sign_up_datepicker, listener),
    DatePickerDialog.OnDateSetListener {

    private lateinit var item: SignUpViewModel.DatePicker

    /**
     * Opens on today and caps the selectable date at the current time, so future dates cannot be
     * picked. The dialog is built once per holder and reused on later binds.
     */
    private val datePicker: DatePickerDialog by lazy {
        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH)
        val day = today.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(itemView.context, R.style.DatePickerTheme, this, year, month, day)
        datePickerDialog.datePicker.maxDate = DateTime.now().millis
        datePickerDialog
    }

    init {
        itemView.setOnClickListener {
            datePicker.show()
        }
    }

    override fun bind(item: SignUpViewModel.DatePicker) {
        this.item = item
        // Resets the label to the bare hint, so a date shown here is cleared when the row is
        // rebound.
        itemView.findViewById<TextView>(R.id.text).text = item.hint
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The dialog's month is zero-based, so a month arriving as 2 becomes 3.
        val displayMonth = (month + 1)
        // Parts are not zero-padded, so day 5 of month 3 gives year-3-5.
        val value = "$year-$displayMonth-$dayOfMonth"
        val date = LocalDate(year, displayMonth, dayOfMonth)
        itemView.findViewById<TextView>(R.id.text).text = "${item.hint}: ${date.toString("dd.MM.yyyy")}"
        listener.onFieldValueChanged(
            UserProvider.RegisterField(
                id = item.id,
                value = value,
                isRequired = item.isRequired
            )
        )
    }

}
