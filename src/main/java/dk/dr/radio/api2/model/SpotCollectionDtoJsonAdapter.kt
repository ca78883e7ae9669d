/*
 * Reads and writes a SpotCollectionDto as a JSON object whose only known key is "items", which
 * holds a list of R. The constructor checks that exactly one type argument was passed. It then
 * uses that argument to get a list adapter from moshi, and that adapter handles every element in
 * both directions. fromJson collects the list and skips other keys, and it fails if "items" is
 * absent or null; toJson always writes the one key.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

internal class SpotCollectionDtoJsonAdapter<R : dk.dr.radio.api2.model.SpotDto>(
    moshi: Moshi,
    types: Array<out Type?>) : JsonAdapter<dk.dr.radio.api2.model.SpotCollectionDto<R>>() {
  /**
   * This block is declared before the properties, so a types array of the wrong size fails here
   * with this message instead of at types[0] below.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [R], but received ${types.size}"
    }
  }


  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfRSpotDtoAdapter: JsonAdapter<List<R>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      types[0]), emptySet(), "items")

  /**
   * The capacity of 39 is the exact length of the result: 21 for the prefix, 17 for the name and 1
   * for the closing bracket.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SpotCollectionDto").append(')') }


  override fun fromJson(reader: JsonReader): dk.dr.radio.api2.model.SpotCollectionDto<R> {
    var items: List<R>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName does not consume a name it fails to match, so case -1 must skip the name and
      // then its value to keep the reader in place.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here; if the key repeats, the last list read is kept.
            items = listOfRSpotDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return dk.dr.radio.api2.model.SpotCollectionDto<R>(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: dk.dr.radio.api2.model.SpotCollectionDto<R>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfRSpotDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
