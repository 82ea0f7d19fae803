package app.quake.model

/**
 * A local value class representing a pair of location coordinates (latitude and longitude).
 */
data class LatLng(val latitude: Float = 0F, val longitude: Float = 0F) {
  /**
   * Output matches the generated form, e.g. LatLng(latitude=1.5, longitude=-2.0).
   */
  override fun toString(): String {
    return "LatLng(latitude=$latitude, longitude=$longitude)"
  }

  companion object

}
