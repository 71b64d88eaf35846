/*
 * Base for sign-up rows. It inflates the given layout against the parent without attaching it and
 * keeps the listener for subclasses. The adapter then calls bind with a model of type T.
 */
package ag.sportradar.android.spott.ui.user.register.field.viewholder

import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class SignUpViewHolder<T : SignUpViewModel.Item>(
    parent: ViewGroup,
    layoutId: Int,
    protected val listener: SignUpFieldValueChangedListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    abstract fun bind(item: T)
}
