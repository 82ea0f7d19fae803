/*
 * Converts a JSON properties object to and from FeedProperties. One shared adapter per value type
 * (nullable string, float, long, int and nullable FeedProduct) serves every field of that type.
 * fromJson matches each key against a fixed option list, parses its value and clears that key's
 * bit in a presence mask; unknown keys are skipped, and a repeated key keeps its last value. The
 * values and the mask then go to the data class's synthetic default-argument constructor, which
 * puts in defaults for keys never seen. toJson writes all ten keys in option order.
 */
package com.prireria.app.wwquakes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [FeedProperties].
 */
@Suppress("unused", "ConvertSecondaryConstructorToPrimary", "NullableBooleanElvis")
internal class FeedPropertiesJsonAdapter : JsonAdapter<FeedProperties> {
  private val options: JsonReader.Options
  private val nullableStringAdapter: JsonAdapter<String?>
  private val floatAdapter: JsonAdapter<Float>
  private val longAdapter: JsonAdapter<Long>
  private val intAdapter: JsonAdapter<Int>
  private val nullableFeedProductAdapter: JsonAdapter<FeedProduct?>
  constructor(moshi: Moshi) : super() {
    // Each name's position here is the index selectName returns, the mask bit cleared for that
    // name and its place in the constructor's parameter order, so all three must change together.
    this.options = JsonReader.Options.of("place", "mag", "time", "updated", "tsunami", "net",
        "code", "alert", "detail", "products")
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "place")
    this.floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "mag")
    this.longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "time")
    this.intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "tsunami")
    this.nullableFeedProductAdapter = moshi.adapter<FeedProduct?>(FeedProduct::class.java, emptySet(),
        "products")
  }
  /**
   * Filled on the first fromJson call and reused after that; a race on first use only repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FeedProperties>? = null
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FeedProperties").append(')')
  }

  override fun fromJson(reader: JsonReader): FeedProperties {
    var place: String? = null
    // These starting values never reach the object for an absent key, because that key's mask bit
    // stays set and the constructor uses the class default instead.
    var mag: Float = 0F
    var time: Long = 0
    var updated: Long = 0
    var tsunami: Int = 0
    var net: String? = null
    var code: String? = null
    var alert: String? = null
    var detail: String? = null
    var products: FeedProduct? = null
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
        place = this.nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        // mag, time, updated and tsunami are primitives, so an explicit JSON null throws instead
        // of giving a value. The nullable string and product fields accept null and still clear
        // their bit.
        mag = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mag", "mag",
            reader)
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      2 -> {
        time = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        mask0 = mask0 and 0xfffffffb.toInt()
      }
      3 -> {
        updated = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated", "updated", reader)
        mask0 = mask0 and 0xfffffff7.toInt()
      }
      4 -> {
        tsunami = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tsunami", "tsunami", reader)
        mask0 = mask0 and 0xffffffef.toInt()
      }
      5 -> {
        net = this.nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffffdf.toInt()
      }
      6 -> {
        code = this.nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffffbf.toInt()
      }
      7 -> {
        alert = this.nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffff7f.toInt()
      }
      8 -> {
        detail = this.nullableStringAdapter.fromJson(reader)
        // detail is bit 8 and products is bit 9. With only "place" and "products" present, mask0
        // ends as -1 and ~1 and ~512 = 0xfffffdfe.
        mask0 = mask0 and 0xfffffeff.toInt()
      }
      9 -> {
        products = this.nullableFeedProductAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffdff.toInt()
      }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        FeedProperties::class.java.getDeclaredConstructor(String::class.java, Float::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java,
        String::class.java, String::class.java, FeedProduct::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }

    // The final null fills the DefaultConstructorMarker parameter of the synthetic constructor.
    return localConstructor.newInstance(
       place,
       mag,
       time,
       updated,
       tsunami,
       net,
       code,
       alert,
       detail,
       products,
       mask0,
       null)
  }

  override fun toJson(writer: JsonWriter, value: FeedProperties?) {
    // A null FeedProperties is rejected here; to write nullable values, wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("place")
    this.nullableStringAdapter.toJson(writer, value.place)
    writer.name("mag")
    this.floatAdapter.toJson(writer, value.mag)
    writer.name("time")
    this.longAdapter.toJson(writer, value.time)
    writer.name("updated")
    this.longAdapter.toJson(writer, value.updated)
    writer.name("tsunami")
    this.intAdapter.toJson(writer, value.tsunami)
    writer.name("net")
    this.nullableStringAdapter.toJson(writer, value.net)
    writer.name("code")
    this.nullableStringAdapter.toJson(writer, value.code)
    writer.name("alert")
    this.nullableStringAdapter.toJson(writer, value.alert)
    writer.name("detail")
    this.nullableStringAdapter.toJson(writer, value.detail)
    writer.name("products")
    this.nullableFeedProductAdapter.toJson(writer, value.products)
    writer.endObject()
  }
}
