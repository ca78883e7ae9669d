/*
 * Converts LiveChannel to and from JSON with Moshi. fromJson reads keys into nullable locals
 * through delegate adapters chosen by their options index and skips unknown keys. After the object
 * closes, it requires every property except hlsUrl before building the channel. toJson writes all
 * seven keys in a fixed order. The epg list is parsed by whatever adapter the Moshi instance
 * supplies for List<EpisodeLiveModel>.
 */
package dk.dr.radio.repository.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import dk.dr.radio.repository2.model.EpisodeLiveModel

class LiveChannelJsonAdapter(moshi: Moshi) : JsonAdapter<LiveChannel>() {
    /**
     * The position in this list is the selectName result that the when branches match, so
     * 'channelId' is 0 and 'epgList' is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "slug", "districtSlug", "districtName",
            "name", "hlsUrl", "epgList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelId")

    /**
     * hlsUrl is read with this adapter and is never null-checked, so both an explicit null and a
     * missing key leave it null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hlsUrl")

    private val listOfEpisodeLiveModelAdapter: JsonAdapter<List<EpisodeLiveModel>> = moshi.adapter<List<EpisodeLiveModel>>(Types.newParameterizedType(List::class.java, EpisodeLiveModel::class.java), emptySet(), "epgList")

    /**
     * 33 is the length of 'GeneratedJsonAdapter(LiveChannel)': 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LiveChannel").append(')')
    }

    override fun fromJson(reader: JsonReader): LiveChannel {
        var channelId: String? = null
        var slug: String? = null
        var districtSlug: String? = null
        var districtName: String? = null
        var name: String? = null
        var hlsUrl: String? = null
        var epgList: List<EpisodeLiveModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The five string fields and epgList reject an explicit null at once. A repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)

                1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)

                2 -> districtSlug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtSlug", "districtSlug", reader)

                3 -> districtName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtName", "districtName", reader)

                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                5 -> hlsUrl = nullableStringAdapter.fromJson(reader)
                6 -> epgList = listOfEpisodeLiveModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("epgList", "epgList", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue so the reader moves past both the
                    // unknown key and its whole value, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with every key but districtName fails at the districtName check,
        // while one without hlsUrl still builds, with hlsUrl set to null.
        return LiveChannel(
                channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                districtSlug = districtSlug ?: throw Util.missingProperty("districtSlug", "districtSlug", reader),
                districtName = districtName ?: throw Util.missingProperty("districtName", "districtName", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                hlsUrl = hlsUrl,
                epgList = epgList ?: throw Util.missingProperty("epgList", "epgList", reader)
        )
    }

    /**
     * Passing a null value throws rather than writing a JSON null; wrapping with nullSafe() is
     * required for that.
     */
    override fun toJson(writer: JsonWriter, value_: LiveChannel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("districtSlug")
        stringAdapter.toJson(writer, value_.districtSlug)
        writer.name("districtName")
        stringAdapter.toJson(writer, value_.districtName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("hlsUrl")
        // A null hlsUrl is handed to the writer as a JSON null. Whether the key appears in the
        // output then depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.hlsUrl)
        writer.name("epgList")
        listOfEpisodeLiveModelAdapter.toJson(writer, value_.epgList)
        writer.endObject()
    }
}
