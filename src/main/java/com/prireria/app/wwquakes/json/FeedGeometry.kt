package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Quake geometry/coordinates
 */

@JsonClass(generateAdapter = true)
@Keep
data class FeedGeometry(
    /**
     * Longitude, Latitude, depth
     */
    @Json(name = "coordinates")
    val coordinates: FloatArray,
)
