package app.quake.model

import java.util.Date

/**
 * Represents a seismic event record in USGS API.
 *
 * id = Quake id. It uniquely identifies a quake in USGS API.
 * place = Information about quake location.
 * magnitude = Quake magnitude.
 * depth = Depth of the seismic source.
 * time = Date and time of the quake.
 * tsunami = Information about if a tsunami might be generated due to quake.
 * position = Geographic coordinates of quake location.
 * geoServeKey = Required fields to identify a quake from GeoServe group of USGS Quake API.
 * nearbyCitiesKey =  Required fields to identify a quake from NearbyCities group of USGS Quake API.
 * cities = Cities near the quake.
 */
data class Quake(
  val id: String,
  val place: String,
  val magnitude: Float = 0.0F,
  val depth: Float = 0.0F,
  val time: Date,
  val tsunami: Boolean = false,
  val position: LatLng,
  val geoServeKey: InfoKey?,
  val nearbyCitiesKey: InfoKey?,
  var cities: Array<City> = emptyArray()
) {

  /**
   * Empty companion object lets extension functions be declared on Quake.Companion.
   */
  companion object;

  /**
   * Overridden because an array prints as a type and hash. contentToString lists each City
   * instead. The generated equals and hashCode still compare cities by reference.
   */
  override fun toString(): String {
    return "Quake(id=$id, place=$place, magnitude=$magnitude, depth=$depth, " +
      "time=$time, tsunami=$tsunami, position=$position, " +
    "geoServeKey=$geoServeKey, nearbyCitiesKey=$nearbyCitiesKey, cities=${cities.contentToString()})"
  }
}
