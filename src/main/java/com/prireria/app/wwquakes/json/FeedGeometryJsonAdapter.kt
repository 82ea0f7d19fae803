/*
 * Reads and writes FeedGeometry as a JSON object with one required "coordinates" float array. The
 * array itself is handled by the FloatArray adapter that Moshi supplies at construction. fromJson
 * walks the object's names, keeps the last coordinates value it sees and skips every other name,
 * then builds the geometry. toJson writes the same one-property shape back.
 */
package com.prireria.app.wwquakes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [FeedGeometry]
 */
@Suppress("unused", "ConvertSecondaryConstructorToPrimary", "NullableBooleanElvis")
internal class FeedGeometryJsonAdapter : JsonAdapter<FeedGeometry> {
  private val options: JsonReader.Options
  private val floatArrayAdapter: JsonAdapter<FloatArray>
  constructor(moshi: Moshi) : super() {
    // selectName returns index 0 for "coordinates" and -1 for any other name.
    this.options = JsonReader.Options.of("coordinates")
    this.floatArrayAdapter = moshi.adapter<FloatArray>(FloatArray::class.java, emptySet(),
        "coordinates")
  }
  override fun toJson(writer: JsonWriter, value: FeedGeometry?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    this.floatArrayAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): FeedGeometry {
    var coordinates: FloatArray? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here at once, before the missing-property check below is
          // reached.
          coordinates = this.floatArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        }
      }
    }
    reader.endObject()
    // An object without a "coordinates" key, such as {}, ends here with a missing-property
    // exception.
    return FeedGeometry(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
    )
  }

  /**
   * The capacity 34 is the exact length of "GeneratedJsonAdapter(FeedGeometry)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FeedGeometry").append(')')
  }
}
