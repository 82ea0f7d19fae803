/*
 * Converts a JSON object holding a "cities" array to and from GeoServe. Each list element is
 * handed to whatever adapter the supplied Moshi returns for List<NearbyCity>. Reading collects the
 * list along with a bit mask of the keys it saw. It then builds the object through a constructor
 * that takes that mask, looked up once and cached in constructorRef. Writing always emits the
 * "cities" key.
 */
package com.prireria.app.wwquakes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoServeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoServe>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cities")

    private val nullableListOfNearbyCityAdapter: JsonAdapter<List<NearbyCity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NearbyCity::class.java),
            emptySet(), "cities")

    @Volatile
    private var constructorRef: Constructor<GeoServe>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("GeoServe").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoServe {
        var cities: List<NearbyCity>? = null
        // Every bit starts set, and bit 0 is cleared only when "cities" is read. A payload without
        // it leaves -1, so the constructor's default for cities applies; with it the mask becomes
        // 0xfffffffe (-2).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cities = nullableListOfNearbyCityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("LocalVariableName")
        var constructorRef = constructorRef
        // Two threads may both find the cache empty and each look up the constructor. Either
        // result works, and the volatile field makes whichever is stored visible to later calls.
        return if (constructorRef == null) {
            constructorRef =
                GeoServe::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
            constructorRef
        } else {
            constructorRef
        }.newInstance(cities, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: GeoServe?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cities")
        nullableListOfNearbyCityAdapter.toJson(writer, value.cities)
        writer.endObject()
    }
}
