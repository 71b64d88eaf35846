/*
 * Feeds a RecyclerView with page modules, keeping only those whose type ModuleType.find
 * recognizes. Each module's view type is its ModuleType id, and onCreateViewHolder builds the
 * matching holder by reflection, passing the parent view to the holder class's primary
 * constructor. Attach, detach and recycle events are passed on to the holder so it can run its own
 * lifecycle.
 */
package ag.sportradar.android.spott.ui.module

import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.ModuleType
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.full.primaryConstructor

class ModulesPageAdapter : RecyclerView.Adapter<ModuleViewHolder<out Module>>() {
    var modules: List<Module> = emptyList()
        set(value) {
            // Filtering here means getItemViewType never has to return -1 for a stored module;
            // every assignment redraws the whole list.
            field = value.filter { ModuleType.find(it.type) != null }
            notifyDataSetChanged()
        }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder<out Module> {
        // The !! throws if the view type has no ModuleType, class or primary constructor; the
        // reflective call also throws if that constructor does not take exactly the parent
        // argument.
        return (ModuleType.find(viewType)?.viewHolderClass?.primaryConstructor?.call(parent)
            as ModuleViewHolder<out Module>?)!!
    }

    override fun onBindViewHolder(holder: ModuleViewHolder<out Module>, position: Int) {
        holder.tryBind(modules[position])
    }

    override fun getItemCount(): Int {
        return modules.size
    }

    override fun getItemViewType(position: Int): Int {
        return ModuleType.find(modules[position].type)?.id ?: -1
    }

    override fun onViewAttachedToWindow(holder: ModuleViewHolder<out Module>) {
        holder.onViewAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ModuleViewHolder<out Module>) {
        holder.onViewDetached()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * unbind runs before the holder is handed back for reuse with another module.
     */
    override fun onViewRecycled(holder: ModuleViewHolder<out Module>) {
        holder.unbind()
        super.onViewRecycled(holder)
    }
}
