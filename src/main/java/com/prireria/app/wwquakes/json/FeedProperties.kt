package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON model from the feed properties object.
 */
@Keep
@JsonClass(generateAdapter = true)
data class FeedProperties(
  @Json(name = "place")    val place: String? = null,
  @Json(name = "mag")      val mag: Float = 0F,
  @Json(name = "time")     val time: Long = 0,
  @Json(name = "updated")  val updated: Long = 0,
  @Json(name = "tsunami")  val tsunami: Int = 0,
  @Json(name = "net")      val net: String? = null,
  @Json(name = "code")     val code: String? = null,
  @Json(name = "alert")    val alert: String? = null,
  @Json(name = "detail")   val detail: String? = null,
  @Json(name = "products") val products: FeedProduct? = null
)
