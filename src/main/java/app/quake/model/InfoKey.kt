package app.quake.model

/**
 * Defines a group of data used to fetch network quake data from USGS Quake API.
 * code = Quake code to define the quake.
 * source = Quake source to define the quake source provider.
 * updateTime = timestamp of the last update of the quake data.
 */
data class InfoKey(
  val code: String,
  val source: String,
  val updateTime: Long
) {
  /**
   * Empty companion object lets extension functions be declared on InfoKey.Companion.
   */
  companion object
}
