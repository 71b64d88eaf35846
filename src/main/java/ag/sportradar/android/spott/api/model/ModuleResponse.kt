/*
 * Wraps one mixed-content section together with its optional paging metadata.
 */
package ag.sportradar.android.spott.api.model

data class ModuleResponse (
    val data: Module.MixedContent,
    val meta: Meta?
)
