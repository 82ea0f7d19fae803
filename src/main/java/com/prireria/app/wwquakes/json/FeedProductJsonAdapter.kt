/*
 * Reads and writes FeedProduct, whose two optional lists, "geoserve" and "nearby-cities", share
 * one List<ContentInfo> adapter. fromJson records which keys were present in a bit mask. It then
 * passes the values and that mask to Kotlin's synthetic default-argument constructor, which it
 * finds by reflection and caches, so absent keys take the data class defaults. toJson writes both
 * keys in a fixed order.
 */
package com.prireria.app.wwquakes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [FeedProduct].
 */
@Suppress("unused", "ConvertSecondaryConstructorToPrimary", "NullableBooleanElvis")
internal class FeedProductJsonAdapter : JsonAdapter<FeedProduct> {
  private val options: JsonReader.Options
  private val nullableListOfContentInfoAdapter: JsonAdapter<List<ContentInfo>?>
  constructor(moshi: Moshi) : super() {
    this.options = JsonReader.Options.of("geoserve",
        "nearby-cities")
    this.nullableListOfContentInfoAdapter = moshi.adapter<List<ContentInfo>?>(Types.newParameterizedType(List::class.java, ContentInfo::class.java), emptySet(),
        "geoServe")
  }
  /**
   * Holds the reflected constructor after the first lookup. Concurrent first calls may each look
   * it up, and the last write is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<FeedProduct>? = null
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FeedProduct").append(')')
  }

  override fun fromJson(reader: JsonReader): FeedProduct {
    var geoServe: List<ContentInfo>? = null
    var nearbyCities: List<ContentInfo>? = null
    // Every bit starts set, meaning "use the default"; bit 0 is geoServe and bit 1 is
    // nearbyCities. For example, if only "nearby-cities" is present, -1 and 0xfffffffd =
    // 0xfffffffd, so geoServe takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        // An explicit JSON null still clears the bit, so the property is set to null, which
        // matches its default anyway.
        geoServe = this.nullableListOfContentInfoAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        nearbyCities = this.nullableListOfContentInfoAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        FeedProduct::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }

    // The trailing null fills the DefaultConstructorMarker slot that the synthetic constructor
    // requires.
    return localConstructor.newInstance(
        geoServe,
        nearbyCities,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: FeedProduct?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geoserve")
    this.nullableListOfContentInfoAdapter.toJson(writer, value.geoServe)
    writer.name("nearby-cities")
    this.nullableListOfContentInfoAdapter.toJson(writer, value.nearbyCities)
    writer.endObject()
  }
}
