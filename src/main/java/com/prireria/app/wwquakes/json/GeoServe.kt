package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import h.c.a.Json
import h.c.a.JsonClass

/**
 * An absent or null "cities" key leaves cities null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GeoServe(
    @Json(name = "cities")
    val cities: List<NearbyCity>? = null)
