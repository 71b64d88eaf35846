/*
 * Creates the search screen's fragment; subclasses can override it to supply another.
 */
package ag.sportradar.android.spott.ui.search

import androidx.fragment.app.Fragment

open class SearchUi {
    open fun createSearchFragment(): Fragment = SearchFragment()
}
