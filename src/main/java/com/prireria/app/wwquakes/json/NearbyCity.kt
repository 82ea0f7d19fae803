/*
 * Holds one nearby city as read from JSON and turns it into the app's City model. Any field absent
 * from the payload keeps the default declared here.
 */
package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import app.quake.model.City
import app.quake.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NearbyCity(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "distance")
    val distance: Float = 0f,
    @Json(name = "direction")
    val direction: String? = null,
    @Json(name = "latitude")
    val latitude: Float = 0f,

    @Json(name = "longitude")
    val longitude: Float = 0f,
    @Json(name= "population")
    val population: Long = 0
) {
    /**
     * A missing name becomes "-" and a missing direction becomes an empty string. The two
     * coordinates are paired into one LatLng.
     */
    fun toCity(): City {
        return City(
            name = name ?: "-",
            distance = distance,
            direction = direction ?: "",
            population = population,
            position = LatLng(latitude, longitude),
        )
    }
}
