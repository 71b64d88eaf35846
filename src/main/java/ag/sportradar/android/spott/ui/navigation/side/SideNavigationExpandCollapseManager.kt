/*
 * Shows or hides the nested child rows of one side navigation entry and turns its arrow to match,
 * storing the open or closed choice in shared preferences under the entry's id. The constructor
 * reads that stored choice and sets the starting arrow angle, visibility and height without
 * animation. Each toggle reads the stored choice, writes the opposite at once, then either jumps
 * to the end state or plays an arrow rotation and a height change together. A new animated toggle
 * removes the old set's listeners and cancels it before building the next.
 */
package ag.sportradar.android.spott.ui.navigation.side

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ag.sportradar.android.spott.R

class SideNavigationExpandCollapseManager(
    private val context: Context,
    private val nav: SideNavigationAdapter.Nav,
    private val arrow: View,
    private val children: ViewGroup
) {

    /**
     * Height in pixels of one child row. The full expanded height is this times the number of
     * child views, so 3 rows at 48 px give 144 px.
     */
    private val childSize: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.navigation_item_child_height) }
    /**
     * Replaced on every animated toggle, so it holds the latest set, which is the one the next
     * toggle must cancel.
     */
    private var animatorSet = AnimatorSet()

    init {
        val hasChildren = nav.children.isNotEmpty()
        // A stored open state is ignored for an entry with no children. Such an entry starts
        // collapsed, with height 0 and no arrow.
        val expanded = areChildrenExpanded() && hasChildren
        arrow.visibility = if (hasChildren) View.VISIBLE else View.GONE
        arrow.rotation = if (expanded) 180f else 0f
        children.visibility = if (expanded) View.VISIBLE else View.GONE
        setChildrenSize(if (expanded) childSize * children.childCount else 0)
    }

    fun toggleChildren(animate: Boolean) {
        if (areChildrenExpanded()) {
            collapseChildren(animate)
        } else {
            expandChildren(animate)
        }
    }

    private fun addListener(
        animator: Animator,
        onEnd: ((Animator) -> Unit) = {},
        onStart: ((Animator) -> Unit) = {},
        onCancel: ((Animator) -> Unit) = {},
        onRepeat: ((Animator) -> Unit) = {}
    ) = object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) = onEnd(animation)
        override fun onAnimationStart(animation: Animator) = onStart(animation)
        override fun onAnimationCancel(animation: Animator) = onCancel(animation)
        override fun onAnimationRepeat(animation: Animator) = onRepeat(animation)
    }.also(animator::addListener)

    private fun collapseChildren(animate: Boolean) {
        setChildrenExpandedState(false)
        if (animate) {
            // Listeners are removed first because cancelling a set also reports its end. Otherwise
            // an earlier collapse's end handler could hide the rows after this toggle started.
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            // A set keeps what it has played, so each toggle plays a new one.
            animatorSet = AnimatorSet()
            val arrowAnimator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.rotation, 0f)
            // Starts from the current height, so reversing during an animation continues from
            // where the rows are instead of jumping.
            val viewAnimator = ObjectAnimator.ofInt(children.height, 0)
                .apply { addUpdateListener { setChildrenSize(it.animatedValue as Int) } }
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    children.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The rows are hidden only after the height reaches 0, so they stay visible
                    // while they shrink.
                    children.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.playTogether(arrowAnimator, viewAnimator)
            animatorSet.start()
        } else {
            arrow.rotation = 0f
            children.visibility = View.GONE
        }
    }

    private fun setChildrenSize(size: Int) {
        val layoutParams = children.layoutParams
        layoutParams.height = size
        // Assigning the params back, rather than only changing the height field, makes the view
        // request a new layout.
        children.layoutParams = layoutParams
    }

    private fun expandChildren(animate: Boolean) {
        // The new state is stored before animating, so a toggle during the animation reads it and
        // reverses.
        setChildrenExpandedState(true)
        if (animate) {
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            // A set keeps what it has played, so each toggle plays a new one.
            animatorSet = AnimatorSet()
            val arrowAnimator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.rotation, 180f)
            val viewAnimator = ObjectAnimator.ofInt(
                children.height,
                childSize * children.childCount
            ).apply { addUpdateListener { setChildrenSize(it.animatedValue as Int) } }
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    children.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.playTogether(arrowAnimator, viewAnimator)
            animatorSet.start()
        } else {
            arrow.rotation = 180f
            children.visibility = View.VISIBLE
        }
    }

    // The expanded state is persisted per navigation item id
    private fun areChildrenExpanded() =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getBoolean("navigation_children_expanded_${nav.navItem.id}", false)

    private fun setChildrenExpandedState(expanded: Boolean) {
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // areChildrenExpanded sees the change straight away.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean("navigation_children_expanded_${nav.navItem.id}", expanded)
            .apply()
    }
}
