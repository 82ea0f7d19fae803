package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON model from the feed product object.
 */
@Keep
@JsonClass(generateAdapter = true)
data class FeedProduct(
    @Json(name = "geoserve")
    val geoServe: List<ContentInfo>? = null,
    @Json(name = "nearby-cities")
    val nearbyCities: List<ContentInfo>? = null)
