/*
 * Holds a city's name, distance, direction, population and position; getCityName returns the name.
 */
package app.quake.model

data class City(
  val name: String,
  val distance: Float,
  val direction: String,
  val population: Long,
  val position: LatLng
) {

  companion object

  fun getCityName(): String {
    return name
  }
}
