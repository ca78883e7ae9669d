/*
 * Converts SearchResult to and from a JSON object with the keys groups, type and title, and hands
 * the Spot list and both strings to adapters taken from the given Moshi instance. fromJson reads
 * keys in any order into nullable locals, skips unknown keys, and builds the result only at the
 * end. It throws through Moshi's Util helpers when a key holds JSON null or never appears. toJson
 * writes the three keys in that fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.dto.Spot

internal class SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResult>() {
  /**
   * selectName returns the position of a matched key in this list, so this order fixes the 0, 1
   * and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groups", "type", "title")

  private val listOfSpotAdapter: JsonAdapter<List<Spot>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Spot::class.java), emptySet(),
      "groups")

  /**
   * This single adapter serves both type and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The capacity 34 is the exact length of GeneratedJsonAdapter(SearchResult): 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchResult").append(')') }

  override fun fromJson(reader: JsonReader): SearchResult {
    var groups: List<Spot>? = null
    var type: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groups = listOfSpotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups",
            "groups", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, so the whole object is consumed before any is
    // reported.
    return SearchResult(
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchResult?) {
    // Callers that may hold null must wrap this adapter with nullSafe(), which handles null before
    // this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    listOfSpotAdapter.toJson(writer, value_.groups)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
