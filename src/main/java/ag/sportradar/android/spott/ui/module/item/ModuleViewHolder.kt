/*
 * Base RecyclerView holder for module rows. Each subclass implements bind for its own Module
 * subtype, while outside code passes any Module to tryBind. Rx subscriptions that a subclass adds
 * to compositeDisposable are dropped when unbind runs. The lifecycle and attach hooks are empty
 * and exist for subclasses to override.
 */
package ag.sportradar.android.spott.ui.module.item

import ag.sportradar.android.spott.api.model.Module
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

abstract class ModuleViewHolder<T : Module> : RecyclerView.ViewHolder {

    protected val compositeDisposable = CompositeDisposable()

    constructor(parent: ViewGroup, layoutRes: Int) : this(
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    )

    constructor(itemView: View) : super(itemView)

    /**
     * The cast to T is unchecked because of erasure, so a module of the wrong subtype fails inside
     * bind at first use, not at the cast. Any exception is printed and swallowed, and the holder
     * keeps whatever it showed before.
     */
    @Suppress("UNCHECKED_CAST")
    fun tryBind(module: Module) {
        try {
            bind(module as T)
        } catch(exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Uses clear rather than dispose, so the same holder can collect new subscriptions after it is
     * bound again. Overrides must call super.
     */
    @CallSuper
    open fun unbind() {
        compositeDisposable.clear()
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onDestroy() {

    }

    open fun onViewAttached() {

    }

    open fun onViewDetached() {

    }

    abstract fun bind(module: T)
}
