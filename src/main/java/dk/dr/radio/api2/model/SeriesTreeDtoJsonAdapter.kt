/*
 * Converts SeriesTreeDto, a node with an id, type, slug, title and an optional list of child
 * nodes, to and from a JSON object. The "items" adapter is requested for List<SeriesTreeDto>, so
 * each child is read and written by an adapter for SeriesTreeDto again, and nesting goes as deep
 * as the JSON does. fromJson requires the four scalar keys and leaves items null when it is absent
 * or null. toJson writes the five keys in options order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

//This file is generated
@Suppress("unused")
class SeriesTreeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesTreeDto>() {
  /**
   * Each name's position is the branch index that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "slug", "title",
      "items")

  /**
   * One String adapter serves id, slug and title; "id" is only the label given to Moshi.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * The type values use SpotDto's nested TypeDto, so how an unrecognised type string is treated
   * depends on the adapter Moshi supplies for that type.
   */
  private val typeDtoAdapter: JsonAdapter<SpotDto.TypeDto> =
      moshi.adapter<SpotDto.TypeDto>(SpotDto.TypeDto::class.java, emptySet(), "type")

  private val nullableListOfSeriesTreeDtoAdapter: JsonAdapter<List<SeriesTreeDto>?> =
      moshi.adapter<List<SeriesTreeDto>?>(Types.newParameterizedType(List::class.java,
      SeriesTreeDto::class.java), emptySet(), "items")

  /**
   * 35 is the exact length: 21 for the prefix, 13 for "SeriesTreeDto" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SeriesTreeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SeriesTreeDto {
    var id: String? = null
    var type: SpotDto.TypeDto? = null
    var slug: String? = null
    var title: String? = null
    var items: List<SeriesTreeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Each required key throws unexpectedNull on an explicit null. A repeated key keeps
            // its last value.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            type = typeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
            slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
        }
        3 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        // A leaf node may omit "items" or send null and gets null either way, while an empty array
        // gives an empty list.
        4 -> items = nullableListOfSeriesTreeDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"id":…,"type":…,"slug":…,"title":…} yields a leaf with items null, while
    // leaving out "slug" throws missingProperty.
    return SeriesTreeDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        items = items
    )
  }

  override fun toJson(writer: JsonWriter, value_: SeriesTreeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    typeDtoAdapter.toJson(writer, value_.type)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfSeriesTreeDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
