/*
 * Converts a parsed feed's feature list into a Quake array, with one Quake per feature in list
 * order, each built by that feature's own conversion.
 */
package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import app.quake.model.Quake
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Source of quakes top level
 */

@JsonClass(generateAdapter = true)
@Keep
data class FeedCollection(
    @Json(name = "features")
    val features: List<FeedFeature>? = null
) {
    fun toQuakeArray(): Array<Quake> {
        var result: Array<Quake> = arrayOf()
        // A null feature list yields an empty array.
        features?.let { f: List<FeedFeature> ->
            for (feature: FeedFeature in f) {
                result += feature.toQuake()
            }
        }
        return result
    }
}
