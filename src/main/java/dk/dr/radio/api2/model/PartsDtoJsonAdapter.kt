/*
 * Converts between a JSON object with the names totalSize, items and next and a PartsDto, using
 * three property adapters obtained from the Moshi instance once, at construction. fromJson reads
 * the object's names in any order and keeps each value in a local. It skips names it does not
 * know. Only after endObject does it check that the required values arrived and build the object.
 * toJson writes the three names in a fixed order. totalSize and items are required, while next may
 * be null or absent.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PartsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PartsDto>() {
  /**
   * selectName returns a name's position in this list, or -1 for no match, so this order fixes the
   * 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalSize", "items", "next")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalSize")

  private val listOfSeriesDtoAdapter: JsonAdapter<List<SeriesDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SeriesDto::class.java), emptySet(),
      "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  public override fun toString(): String = "GeneratedJsonAdapter(PartsDto)"

  public override fun fromJson(reader: JsonReader): PartsDto {
    var totalSize: Int? = null
    var items: List<SeriesDto>? = null
    var next: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here at once, while an absent key is only noticed after the
        // loop. A repeated key simply overwrites the earlier value.
        0 -> totalSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSize", "totalSize", reader)
        1 -> items = listOfSeriesDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "items", reader)
        // Both a JSON null and a missing next end up as null, so the two cannot be told apart
        // after parsing.
        2 -> next = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PartsDto(
        totalSize = totalSize ?: throw Util.missingProperty("totalSize", "totalSize", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        next = next
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PartsDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalSize")
    intAdapter.toJson(writer, value_.totalSize)
    writer.name("items")
    listOfSeriesDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    // A null next still goes through nullableStringAdapter, so whether the name appears in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
