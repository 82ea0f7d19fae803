package com.prireria.app.wwquakes.json

import androidx.annotation.Keep
import app.quake.model.InfoKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Quake info block, generic
 */

@JsonClass(generateAdapter = true)
@Keep
data class ContentInfo(
    /**
     * Content type
     */
    @Json(name = "type")
    val type: String? = null,
    /**
     * Passed data key
     */
    @Json(name = "code")
    val code: String? = null,
    /**
     * Content source
     */
    @Json(name = "source")
    val source: String? = null,
    /**
     * Content update time
     */
    @Json(name = "updateTime")
    val updateTime: Long = 0
) {
    /**
     * Null code or source become empty strings, so a key is always built; an absent updateTime
     * stays 0.
     */
    fun toInfoKey() = InfoKey(code.orEmpty(), source.orEmpty(), updateTime)
}
