package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import app.quake.model.LatLng2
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
     * Throws when properties or geometry is null, when coordinates has fewer than three values, or
     * when geoServe or nearbyCities is an empty list.
     */
    fun toQuake(): Quake {
        return Quake(
            id = properties!!.net + properties.code,
            where = properties.place ?: "-",
            magnitude = properties.mag,
            depth = geometry!!.coordinates[2],
            quaketime = Date(properties.time),
            hasTsunami = properties.tsunami != 0,
            location = LatLng2(latitude = geometry.coordinates[1], longitude = geometry.coordinates[0]),
            shaking = properties.products?.geoServe?.get(0)?.toInfoKey(),
            epicentre = properties.products?.nearbyCities?.get(0)?.toInfoKey()

        )
    }
}
