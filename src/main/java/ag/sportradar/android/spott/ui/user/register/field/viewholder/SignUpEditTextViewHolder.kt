package ag.sportradar.android.spott.ui.user.register.field.viewholder

import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.ViewGroup

class SignUpEditTextViewHolder(
    parent: ViewGroup,
    listener: SignUpFieldValueChangedListener
) : SignUpViewHolder<SignUpViewModel.EditText>(
    parent,
    parent.context.app.registerUiDelegate.fieldEditTextUi.getLayoutId(),
    listener
), TextWatcher {

    /**
     * getEditText can return null, so every use is null-safe, and a layout without an edit text
     * reports nothing.
     */
    private val editText = parent.context.app.registerUiDelegate.fieldEditTextUi.getEditText(itemView)
    private lateinit var item: SignUpViewModel.EditText

    init {
        // The watcher is added here; bind takes it off while it changes the field and adds it
        // back, so rebinding does not stack watchers.
        editText?.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        item.userInput = s.toString()
        // The whole current text is reported on every change. This needs item assigned, or the
        // lateinit read throws.
        listener.onFieldValueChanged(item.let { UserProvider.RegisterField(it.id, it.userInput, it.isRequired) })
    }

    override fun bind(item: SignUpViewModel.EditText) {
        // The type changes below show the text again, which must not be reported as this item's.
        editText?.removeTextChangedListener(this)
        this.item = item
        if (item.isRequired)
            listener.registerRequiredFields(
                RegisterActivity.RegisterField(
                    UserProvider.RegisterField(item.id, "", item.isRequired), false
                )
            )
        if (item.inputType == SignUpViewModel.EditText.InputType.Password)
            editText?.transformationMethod = PasswordTransformationMethod()

        editText?.hint = item.hint
        // Any other input type falls back to plain text. A password type keeps the masking, which
        // a plain type would replace.
        editText?.inputType = when(item.inputType){
            SignUpViewModel.EditText.InputType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            SignUpViewModel.EditText.InputType.PersonName -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            SignUpViewModel.EditText.InputType.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT
        }
        editText?.addTextChangedListener(this)
        editText?.setText(item.userInput)

        val editTextUi = itemView.context.app.registerUiDelegate.fieldEditTextUi
        editTextUi.bindExtraData(itemView, item)
    }
}
