/*
 * Groups navigation links under an optional translated heading; either one may be null.
 */
package ag.sportradar.android.spott.api.model

data class NavBlockItem(
        val block_title: Translations<String>?,
        val children: List<NavReferenceItem>?)
