/*
 * Reads and writes Channel objects from a JSON object with up to fifteen known keys, and hands
 * each value to an adapter obtained from the shared Moshi instance. Only title, id and slug are
 * required; every other field is nullable, accepts an explicit JSON null and stays null when
 * absent. The districts list is parsed through a List<Channel> adapter that Moshi resolves back to
 * Channel's adapter, so nested districts run through this same code recursively. Unknown keys are
 * skipped, and toJson writes the fields in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@kotlin.OptIn(ExperimentalStdlibApi::class)
internal class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    /**
     * Each name's position is the index that selectName returns, so the when branches in fromJson
     * must follow this order. Inserting a key shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "id", "slug", "type", "punchline",
        "description", "audioAssets", "colors", "presentationUrl", "isFlowChannel", "isDistrict", "districts",
        "parentChannelSlug", "order", "whatsOnUri")

    /**
     * The three required string fields share this adapter, and fromJson rejects a null result from
     * it for any of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableItemTypeAdapter: JsonAdapter<ItemType?> = moshi.adapter(ItemType::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "punchline")

    private val nullableListOfAudioAssetAdapter: JsonAdapter<List<AudioAsset>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AudioAsset::class.java), emptySet(), "audioAssets")

    private val nullableChannelColorsAdapter: JsonAdapter<ChannelColors?> =
        moshi.adapter(ChannelColors::class.java, emptySet(), "colors")

    /**
     * Using the boxed Boolean class gives an adapter typed Boolean?, which isFlowChannel and
     * isDistrict share.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isFlowChannel")

    /**
     * The parameterized List<Channel> type makes Moshi build a list adapter whose elements go back
     * through the Channel adapter.
     */
    private val nullableListOfChannelAdapter: JsonAdapter<List<Channel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java), emptySet(), "districts")

    /**
     * The boxed Int class lets order be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "order")

    override fun toString(): String = "GeneratedJsonAdapter(Channel)"

    override fun fromJson(reader: JsonReader): Channel {
        reader.beginObject()
        var title: String? = null
        var id: String? = null
        var slug: String? = null
        var type: ItemType? = null
        var punchline: String? = null
        var description: String? = null
        var audioAssets: List<AudioAsset>? = null
        var colors: ChannelColors? = null
        var presentationUrl: String? = null
        var isFlowChannel: Boolean? = null
        var isDistrict: Boolean? = null
        var districts: List<Channel>? = null
        var parentChannelSlug: String? = null
        var order: Int? = null
        var whatsOnUri: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit null here; an absent key is caught later by
                // missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                2 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
                // Optional fields take whatever the nullable adapter returns, including null, and
                // a repeated key keeps the last value.
                3 -> type = nullableItemTypeAdapter.fromJson(reader)
                4 -> punchline = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> audioAssets = nullableListOfAudioAssetAdapter.fromJson(reader)
                7 -> colors = nullableChannelColorsAdapter.fromJson(reader)
                8 -> presentationUrl = nullableStringAdapter.fromJson(reader)
                9 -> isFlowChannel = nullableBooleanAdapter.fromJson(reader)
                10 -> isDistrict = nullableBooleanAdapter.fromJson(reader)
                // Each district is itself a Channel object, so a malformed nested entry throws
                // from inside this call.
                11 -> districts = nullableListOfChannelAdapter.fromJson(reader)
                12 -> parentChannelSlug = nullableStringAdapter.fromJson(reader)
                13 -> order = nullableIntAdapter.fromJson(reader)
                14 -> whatsOnUri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked only after endObject, so the whole object has been consumed
        // before a missing one throws.
        return Channel(
            title = title ?: throw missingProperty("title", "title", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            slug = slug ?: throw missingProperty("slug", "slug", reader),
            punchline = punchline,
            description = description,
            audioAssets = audioAssets,
            colors = colors,
            presentationUrl = presentationUrl,
            isFlowChannel = isFlowChannel,
            isDistrict = isDistrict,
            districts = districts,
            parentChannelSlug = parentChannelSlug,
            order = order,
            whatsOnUri = whatsOnUri
        )
    }

    override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields are passed to their nullable adapters, and whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("punchline")
        nullableStringAdapter.toJson(writer, value_.punchline)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("audioAssets")
        nullableListOfAudioAssetAdapter.toJson(writer, value_.audioAssets)
        writer.name("colors")
        nullableChannelColorsAdapter.toJson(writer, value_.colors)
        writer.name("presentationUrl")
        nullableStringAdapter.toJson(writer, value_.presentationUrl)
        writer.name("isFlowChannel")
        nullableBooleanAdapter.toJson(writer, value_.isFlowChannel)
        writer.name("isDistrict")
        nullableBooleanAdapter.toJson(writer, value_.isDistrict)
        writer.name("districts")
        // Districts are written through the same list adapter, which recurses into this toJson for
        // each nested channel.
        nullableListOfChannelAdapter.toJson(writer, value_.districts)
        writer.name("parentChannelSlug")
        nullableStringAdapter.toJson(writer, value_.parentChannelSlug)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)
        writer.name("whatsOnUri")
        nullableStringAdapter.toJson(writer, value_.whatsOnUri)
        writer.endObject()
    }
}
