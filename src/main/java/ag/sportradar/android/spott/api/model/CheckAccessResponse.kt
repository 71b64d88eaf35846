/*
 * Wraps an access-check reply whose single data string may be null.
 */
package ag.sportradar.android.spott.api.model

data class CheckAccessResponse(
  val data: String?
)
