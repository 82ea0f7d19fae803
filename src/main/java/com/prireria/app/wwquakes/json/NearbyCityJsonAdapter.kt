/*
 * Reads and writes NearbyCity objects field by field with adapters obtained from the supplied
 * Moshi. One nullable-string adapter serves both name and direction, one float adapter serves
 * distance, latitude and longitude, and a long adapter serves population. fromJson fills locals
 * that start at the data class defaults and records which keys it saw in a bit mask. It then
 * passes the values plus the mask to the default-argument constructor, found by reflection and
 * cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.prireria.app.wwquakes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NearbyCityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NearbyCity>() {
    /**
     * selectName returns the position of the matched string in this list. This order must
     * therefore stay aligned with the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "distance", "direction",
            "latitude", "longitude", "population")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "distance")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "population")

    @Volatile
    private var constructorRef: Constructor<NearbyCity>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NearbyCity").append(')')
    }

    override fun fromJson(reader: JsonReader): NearbyCity {
        var name: String? = null
        var distance: Float = 0f
        var direction: String? = null
        var latitude: Float = 0f
        var longitude: Float = 0f
        var population: Long = 0
        // Each known key clears its own bit, from name at bit 0 to population at bit 5, and bits
        // left set tell the constructor to use its default. Reading only name and latitude gives
        // 0xfffffff6, so distance, direction, longitude and population fall back to 0f, null, 0f
        // and 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // A null from the float adapter ends the read with the exception from
                // Util.unexpectedNull, naming the field and the reader path. The field does not
                // fall back to its default in that case.
                1 -> {
                    distance = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
                            "distance", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    direction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    latitude = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    longitude = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    population = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("population", "population", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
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
        // The lookup matches the six property types followed by the int mask and the marker
        // parameter. The trailing null passed to newInstance fills that marker slot.
        return if (constructorRef == null) {
            constructorRef = NearbyCity::class.java.getDeclaredConstructor(String::class.java, Float::class.javaPrimitiveType,
                    String::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
            constructorRef
        } else {
            constructorRef
        }.newInstance(name, distance, direction, latitude, longitude, population, mask0, null)
    }

    /**
     * A null value throws rather than being written as JSON null. Nullable name and direction go
     * straight to the string adapter, so how a null there appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NearbyCity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("distance")
        floatAdapter.toJson(writer, value.distance)
        writer.name("direction")
        nullableStringAdapter.toJson(writer, value.direction)
        writer.name("latitude")
        floatAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        floatAdapter.toJson(writer, value.longitude)
        writer.name("population")
        longAdapter.toJson(writer, value.population)
        writer.endObject()
    }
}
