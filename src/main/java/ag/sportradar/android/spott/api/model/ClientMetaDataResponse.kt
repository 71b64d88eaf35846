/*
 * Wraps a nullable list of client metadata entries returned as data.
 */
package ag.sportradar.android.spott.api.model

data class ClientMetaDataResponse(
  val data: List<ClientMetaData>?
)
