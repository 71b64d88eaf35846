/*
 * Declares file-private view type codes: 0 for info, 1 for related.
 */
package ag.sportradar.android.spott.ui.video

private const val TYPE_INFO = 0
private const val TYPE_RELATED = 1
