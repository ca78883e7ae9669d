/*
 * Converts SearchResultSeries to and from a JSON object with nine keys, using Int, String,
 * nullable String and list adapters taken from the given Moshi instance. fromJson reads keys in
 * any order into nullable locals and skips unknown ones. Every key except next must be present and
 * non-null, or a Util exception is thrown. toJson writes all nine keys in declaration order and
 * throws on a null value unless the adapter is wrapped with nullSafe().
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchResultSeriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchResultSeries>() {
  /**
   * Each index maps to a branch from 0 to 8 in fromJson, so moving a name here means renumbering
   * its branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalSize","offset",
      "limit", "next", "self", "items", "facets", "type", "title")

  /**
   * One Int adapter serves totalSize, offset and limit, and the stringAdapter below serves self,
   * type and title.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalSize")

  /**
   * Kept apart from stringAdapter because next is the only property allowed to hold JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),"next")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "self")

  private val listOfSearchSeriesItemAdapter: JsonAdapter<List<SearchSeriesItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchSeriesItem::class.java),
          emptySet(),"items")
  private val listOfFacetAdapter: JsonAdapter<List<Facet>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Facet::class.java),
          emptySet(),"facets")

  /**
   * 40 is the exact length of GeneratedJsonAdapter(SearchResultSeries): 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SearchResultSeries")
      .append(')') }

  override fun fromJson(reader: JsonReader): SearchResultSeries {
    // The Int fields start as Int? so that an absent key can be told apart from a real 0.
    var totalSize: Int? = null
    var offset: Int? = null
    var limit: Int? = null
    var next: String? = null
    var self: String? = null
    var items: List<SearchSeriesItem>? = null
    var facets: List<Facet>? = null
    var type: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSize",
            "totalSize", reader)
        1 -> offset = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("offset", "offset",reader)
        2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
            "limit",reader)
        // There is no null check here, so an absent key and an explicit null both leave next as
        // null.
        3 -> next = nullableStringAdapter.fromJson(reader)
        4 -> self = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("self", "self",reader)
        5 -> items = listOfSearchSeriesItemAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("items", "items",reader)
        6 -> facets = listOfFacetAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("facets", "facets",reader)
        7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        8 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, including nested arrays or objects, leaves the reader at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in the order written, so an object holding only totalSize fails on
    // offset, its first missing required key.
    return SearchResultSeries(
        totalSize = totalSize ?: throw Util.missingProperty("totalSize", "totalSize", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        next = next,
        self = self ?: throw Util.missingProperty("self", "self", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        facets = facets ?: throw Util.missingProperty("facets", "facets", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchResultSeries?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalSize")
    intAdapter.toJson(writer, value_.totalSize)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("next")
    // next is passed on even when it is null, which leaves its null handling to
    // nullableStringAdapter.
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("self")
    stringAdapter.toJson(writer, value_.self)
    writer.name("items")
    listOfSearchSeriesItemAdapter.toJson(writer, value_.items)
    writer.name("facets")
    listOfFacetAdapter.toJson(writer, value_.facets)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
