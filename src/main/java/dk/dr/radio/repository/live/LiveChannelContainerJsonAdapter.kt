/*
 * Converts LiveChannelContainer to and from JSON with Moshi. fromJson matches each key against a
 * fixed options table and passes the value to a delegate adapter for its type. It holds each value
 * in a local and builds the container only after the object closes and all five properties have
 * been seen. toJson writes the same five keys in a fixed order.
 */
package dk.dr.radio.repository.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LiveChannelContainerJsonAdapter(moshi: Moshi) : JsonAdapter<LiveChannelContainer>() {
    /**
     * The order of this list fixes the indexes that selectName returns, so 'id' is 0 and
     * 'sortOrder' is 4. Reordering it without changing the when branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "channelName", "liveChannelListWEpg",
            "sortOrder")

    /**
     * One String adapter is shared by id, slug and channelName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfLiveChannelAdapter: JsonAdapter<List<LiveChannel>> = moshi.adapter<List<LiveChannel>>(Types.newParameterizedType(List::class.java, LiveChannel::class.java), emptySet(), "liveChannelListWEpg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortOrder")

    /**
     * The capacity 42 is the exact length of 'GeneratedJsonAdapter(LiveChannelContainer)': 21 + 20
     * + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LiveChannelContainer").append(')')
    }

    override fun fromJson(reader: JsonReader): LiveChannelContainer {
        var id: String? = null
        var slug: String? = null
        var channelName: String? = null
        var liveChannelListWEpg: List<LiveChannel>? = null
        var sortOrder: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options gives -1 and is skipped. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, while an absent key is only caught after
                // endObject.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)

                2 -> channelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelName", "channelName", reader)

                3 -> liveChannelListWEpg = listOfLiveChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveChannelListWEpg", "liveChannelListWEpg", reader)

                4 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder", "sortOrder", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","slug":"b","channelName":"c","liveChannelListWEpg":[]} has no
        // sortOrder, so it fails at the last check with a missing-property error.
        return LiveChannelContainer(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                channelName = channelName ?: throw Util.missingProperty("channelName", "channelName", reader),
                liveChannelListWEpg = liveChannelListWEpg ?: throw Util.missingProperty("liveChannelListWEpg", "liveChannelListWEpg", reader),
                sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader)
        )
    }

    /**
     * Writing null is refused rather than emitting a JSON null; callers that need a JSON null wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LiveChannelContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("channelName")
        stringAdapter.toJson(writer, value_.channelName)
        writer.name("liveChannelListWEpg")
        listOfLiveChannelAdapter.toJson(writer, value_.liveChannelListWEpg)
        writer.name("sortOrder")
        intAdapter.toJson(writer, value_.sortOrder)
        writer.endObject()
    }
}
