package ag.sportradar.android.spott.ui.user.register.field

import ag.sportradar.android.spott.R
import android.view.View
import android.widget.EditText

/**
 * Default UI for edit text fields of the sign up form; open for overriding.
 * */
open class RegisterFieldEditTextUi {
    open fun getLayoutId() : Int = R.layout.user_sign_up_edittext_item
    /**
     * A layout from getLayoutId must contain an EditText with id itemEditText, or this must be
     * overridden as well.
     */
    open fun getEditText(itemView: View) = itemView.findViewById<EditText>(R.id.itemEditText)
    /**
     * Does nothing by default; subclasses bind extra views here.
     */
    open fun bindExtraData(
        itemView: View,
        vm: SignUpViewModel.EditText) {}
}
