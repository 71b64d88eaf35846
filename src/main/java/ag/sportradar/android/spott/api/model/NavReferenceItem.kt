/*
 * Nests navigation references by id; each node may have child references.
 */
package ag.sportradar.android.spott.api.model

data class NavReferenceItem(
        val nav_id: Int,
        val children: List<NavReferenceItem>?
)
