/*
 * Moshi model holding an optional list of cities, which is null when absent.
 */
package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GeoServe(
    @Json(name = "cities")
    val cities: List<NearbyCity>? = null)
