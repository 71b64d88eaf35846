/*
 * Models client metadata with an optional parent holding its own id and name.
 */
package ag.sportradar.android.spott.api.model

data class ClientMetaData(
  val id: Int,
  val name: String?,
  val parent: Parent?
) {
  data class Parent(
    val id: Int,
    val name: String?
  )
}
