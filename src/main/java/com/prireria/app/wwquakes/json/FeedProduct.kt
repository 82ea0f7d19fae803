package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import h.c.a.Json
import h.c.a.JsonClass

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
