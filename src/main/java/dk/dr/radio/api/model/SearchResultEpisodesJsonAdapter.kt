/*
 * Converts SearchResultEpisodes to and from JSON objects with nine fixed keys. It uses adapters
 * for Int, String, nullable String, and lists of Item and Facet, each obtained once from the Moshi
 * instance. fromJson collects each value into a nullable local while scanning keys in any order
 * and skipping unknown ones. It then builds the object and throws for any required key that is
 * absent; only next may be absent or null. toJson writes every key back in the same fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResultEpisodesJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultEpisodes>() {
    /**
     * Indexes 0 to 8 returned by selectName map to the when branches in fromJson, so reordering
     * the names here means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalSize",
            "offset",
            "limit",
            "next",
            "self",
            "items",
            "facets",
            "type",
            "title")

    /**
     * One Int adapter is shared by totalSize, offset and limit, and one String adapter by self,
     * type and title.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totalSize")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "next")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "self")

    /**
     * Types.newParameterizedType builds the List<Item> type, so Moshi supplies a list adapter that
     * reads each element with the Item adapter.
     */
    private val listOfItemAdapter: JsonAdapter<List<Item>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
            "items")

    private val listOfFacetAdapter: JsonAdapter<List<Facet>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Facet::class.java), emptySet(),
            "facets")

    override fun toString(): String {
        // 42 is the exact length of GeneratedJsonAdapter(SearchResultEpisodes): 21 + 20 + 1.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("SearchResultEpisodes").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SearchResultEpisodes {
        // The Int fields are held as Int? so that a key that never appears stays null and can be
        // told apart from a value of 0.
        var totalSize: Int? = null
        var offset: Int? = null
        var limit: Int? = null
        var next: String? = null
        var self: String? = null
        var items: List<Item>? = null
        var facets: List<Facet>? = null
        var type: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so it is skipped before its
                    // value.
                    reader.skipValue()
                }
                // An explicit JSON null fails at once with unexpectedNull, unlike an absent key,
                // which fails only after the whole object is read.
                0 -> totalSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSize",
                        "totalSize", reader)
                1 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                        reader)
                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
                        reader)
                // next alone accepts null, and it also stays null when absent.
                3 -> next = nullableStringAdapter.fromJson(reader)
                4 -> self = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
                        reader)
                5 -> items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                        "items", reader)
                6 -> facets = listOfFacetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facets",
                        "facets", reader)
                7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                8 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
            }
        }
        // The object is fully consumed before any missing key is reported.
        reader.endObject()
        // Required checks run in argument order, so an empty object {} fails on totalSize first;
        // next is passed through exactly as read.
        return SearchResultEpisodes(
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

    override fun toJson(writer: JsonWriter, value_: SearchResultEpisodes?) {
        // Writing starts only after this check, so a null value never leaves a partial object in
        // the writer.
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
        // next goes through the nullable adapter because it is the only property here that may be
        // null.
        nullableStringAdapter.toJson(writer, value_.next)

        writer.name("self")
        stringAdapter.toJson(writer, value_.self)

        writer.name("items")
        // Each list is written as a JSON array, with every element handled by the element adapter.
        listOfItemAdapter.toJson(writer, value_.items)

        writer.name("facets")
        listOfFacetAdapter.toJson(writer, value_.facets)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
