/*
 * Converts SeriesInteractionInfoDto to and from a JSON object whose two keys, "isAvailable" and
 * "description", are both required and non-null. fromJson collects each recognised key into a
 * nullable local and builds the DTO only after the object closes. toJson writes both keys in a
 * fixed order, using the Boolean and String adapters that were fetched from the Moshi instance
 * once, at construction.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

//This file is generated
@Suppress("unused")
class SeriesInteractionInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesInteractionInfoDto>() {
  /**
   * The position of each name is the index that selectName returns and that the when branches in
   * fromJson match on. Reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isAvailable",
      "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isAvailable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "description")

  /**
   * The capacity 46 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 24 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SeriesInteractionInfoDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SeriesInteractionInfoDto {
    var isAvailable: Boolean? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for either key fails at once through unexpectedNull. A key that
      // appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
            isAvailable = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
        }
        1 -> {
            description = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("description", "description", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and fails here through missingProperty, so
    // an empty object {} throws on isAvailable first.
    return SeriesInteractionInfoDto(
        isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SeriesInteractionInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isAvailable")
    booleanAdapter.toJson(writer, value_.isAvailable)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
