/*
 * Reads and writes IndexPoints as a JSON object with keys id, channel, episode, totalSize and
 * items, passing each value to an adapter obtained from Moshi at construction. fromJson accepts
 * the keys in any order, collects them into nullable locals and skips unknown keys. It builds
 * IndexPoints once the object ends. toJson writes all five keys in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.dto.Episode

class IndexPointsJsonAdapter(moshi: Moshi) : JsonAdapter<IndexPoints>() {

    /**
     * The index of each name is the selectName result matched by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "channel", "episode", "totalSize", "items"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableChannelAdapter: JsonAdapter<Channel?> =
        moshi.adapter(Channel::class.java, emptySet(), "channel")

    private val nullableEpisodeAdapter: JsonAdapter<Episode?> =
        moshi.adapter(Episode::class.java, emptySet(), "episode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "totalSize")

    private val nullableListOfItemAdapter: JsonAdapter<List<Item>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): IndexPoints {
        var id: String? = null
        var channel: Channel? = null
        var episode: Episode? = null
        // Kept nullable so that an absent totalSize can be told apart from zero and reported as
        // missing.
        var totalSize: Int? = null
        var items: List<Item>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and totalSize reject an explicit JSON null with unexpectedNull, while
                // channel, episode and items accept null.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> channel = nullableChannelAdapter.fromJson(reader)
                2 -> episode = nullableEpisodeAdapter.fromJson(reader)
                3 -> totalSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSize", "totalSize", reader)
                4 -> items = nullableListOfItemAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No parameter defaults are involved, so the constructor is called directly; a missing id
        // or totalSize throws missingProperty only after the whole object has been read.
        return IndexPoints(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            channel = channel,
            episode = episode,
            totalSize = totalSize ?: throw Util.missingProperty("totalSize", "totalSize", reader),
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: IndexPoints?) {
        // A null IndexPoints is refused; wrap the adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("channel")
        nullableChannelAdapter.toJson(writer, value.channel)
        writer.name("episode")
        nullableEpisodeAdapter.toJson(writer, value.episode)
        writer.name("totalSize")
        intAdapter.toJson(writer, value.totalSize)
        writer.name("items")
        nullableListOfItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    @Suppress("unused")
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("IndexPoints").append(')')
    }
}
