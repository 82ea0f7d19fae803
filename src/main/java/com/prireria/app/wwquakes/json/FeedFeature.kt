/*
 * Holds one parsed feed feature and builds a Quake from it, reading longitude, latitude and depth
 * from coordinates 0, 1 and 2, and info keys from the first geoServe and nearby-cities products.
 */
package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import app.quake.model.LatLng
import app.quake.model.Quake
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Source of quakes feature, every quake singular
 */

@JsonClass(generateAdapter = true)
@Keep
data class FeedFeature(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "properties")
    val properties: FeedProperties? = null,
    @Json(name = "geometry")
    val geometry: FeedGeometry? = null,
) {
    /**
     * The id joins net and code, so "us" and "7000abcd" give "us7000abcd"; tsunami is true for any
     * nonzero value.
     */
    fun toQuake(): Quake {
        return Quake(
            id = properties!!.net + properties.code,
            place = properties.place ?: "-",
            magnitude = properties.mag,
            depth = geometry!!.coordinates[2],
            time = Date(properties.time),
            tsunami = properties.tsunami != 0,
            position = LatLng(latitude = geometry.coordinates[1], longitude = geometry.coordinates[0]),
            geoServeKey = properties.products?.geoServe?.get(0)?.toInfoKey(),
            nearbyCitiesKey = properties.products?.nearbyCities?.get(0)?.toInfoKey()

        )
    }
}
