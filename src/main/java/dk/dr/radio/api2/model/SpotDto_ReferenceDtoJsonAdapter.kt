/*
 * Converts SpotDto.ReferenceDto to and from a JSON object with the keys id, slug, type, title and
 * isAvailableOnDemand. One shared non-null String adapter serves id, slug and title, a TypeDto
 * adapter serves type, and a boxed Boolean adapter serves the flag. fromJson fills one local per
 * key and skips unknown keys, then builds the object. It throws if any of the four required keys
 * is absent or null; only isAvailableOnDemand may be missing. toJson writes all five keys in
 * options order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpotDto_ReferenceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<dk.dr.radio.api2.model.SpotDto.ReferenceDto>() {
  /**
   * Each name's position is the index matched in fromJson, from 0 for id to 4 for
   * isAvailableOnDemand.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "type", "title",
      "isAvailableOnDemand")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeDtoAdapter: JsonAdapter<dk.dr.radio.api2.model.SpotDto.TypeDto> =
      moshi.adapter(dk.dr.radio.api2.model.SpotDto.TypeDto::class.java, emptySet(), "type")

  /**
   * The boxed Boolean type lets a JSON null come through as null, so an absent flag and a null
   * flag both give null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isAvailableOnDemand")

  /**
   * 42 = 21 for the prefix + 20 for "SpotDto.ReferenceDto" + 1 for the bracket.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SpotDto.ReferenceDto").append(')') }


  override fun fromJson(reader: JsonReader): dk.dr.radio.api2.model.SpotDto.ReferenceDto {
    var id: String? = null
    var slug: String? = null
    var type: dk.dr.radio.api2.model.SpotDto.TypeDto? = null
    var title: String? = null
    var isAvailableOnDemand: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> type = typeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> isAvailableOnDemand = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in the order id, slug, type, title. For example, an object
    // holding only "title" fails with missingProperty for id.
    return dk.dr.radio.api2.model.SpotDto.ReferenceDto(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader),
      isAvailableOnDemand = isAvailableOnDemand
    )
  }

  /**
   * A null value throws instead of writing a JSON null; callers that need nulls must wrap this
   * adapter with nullSafe().
   */
  override
      fun toJson(writer: JsonWriter,
      value_: dk.dr.radio.api2.model.SpotDto.ReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("type")
    typeDtoAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isAvailableOnDemand")
    nullableBooleanAdapter.toJson(writer, value_.isAvailableOnDemand)
    writer.endObject()
  }
}
