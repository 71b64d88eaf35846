package ag.sportradar.android.spott.ui.user.register.field

class SignUpViewModel {
    var spanCount: Int = 1
    var items: List<Item> = emptyList()

    /**
     * Ids double as RecyclerView view types, so they must stay unique.
     */
    enum class Type(val id: Int) {
        EditText(0),
        DropDown(1),
        CheckBox(2),
        DatePicker(3),
        Radio(4)
    }

    abstract class Item(
        val type: Type,
        val id: String
    ) {
        /**
         * Zero until assigned; SignUpAdapter.getSpanSize passes it through as is.
         */
        var spanSize = 0
    }

    class EditText(
        id: String,
        val hint: String,
        val isRequired: Boolean,
        val inputType: InputType? = null
    ) : Item(Type.EditText, id) {
        /**
         * What the user typed, kept with the field so a recycled holder shows and reports it.
         */
        var userInput: String = ""

        enum class InputType {
            Email,
            Password,
            PersonName,
        }
    }

    class DropDown(
        id: String,
        val hint: String,
        val isRequired: Boolean,
        val data: List<String>
    ) : Item(Type.DropDown, id)

    class Checkbox(
        id: String,
        val isRequired: Boolean,
        val text: CharSequence
    ) : Item(Type.CheckBox, id) {
        /**
         * Whether the user checked the box, kept with the field so a recycled holder shows it.
         */
        var userInput: Boolean = false
    }


    class DatePicker(
        id: String,
        val hint: String,
        val isRequired: Boolean
    ) : Item(Type.DatePicker, id)

    class Radio(
        id: String,
        val isRequired: Boolean,
        val text: CharSequence,
        val buttons: Map<String, String>
    ) : Item(Type.Radio, id)
}
