/*
 * Reads and writes AudioAsset objects with five keys, matches names through a prebuilt options
 * table and skips any unknown key. target, isStreamLive, format and url are required: an explicit
 * JSON null throws unexpectedNull, and an absent key throws missingProperty. bitrate may be
 * absent, and a bit mask records whether it was read. When it was not read, the object is built
 * through Kotlin's synthetic default-argument constructor, which is found by reflection and
 * cached, so AudioAsset's own default for bitrate applies.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@kotlin.OptIn(ExperimentalStdlibApi::class)
internal class AudioAssetJsonAdapter(moshi: Moshi) : JsonAdapter<AudioAsset>() {
    /**
     * The position of each name fixes the index that selectName returns, and the when branches in
     * fromJson rely on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "target", "isStreamLive", "format", "bitrate", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "target")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isStreamLive")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bitrate")

    /**
     * Caches the constructor that takes defaults. It is volatile so that a value stored by one
     * thread is visible to others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AudioAsset>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AudioAsset)"

    override fun fromJson(reader: JsonReader): AudioAsset {
        // This 0 is only a placeholder: when bitrate is absent it is still passed, but the set
        // mask bit makes the constructor use the declared default instead.
        var bitrate: Int? = 0
        reader.beginObject()
        var target: String? = null
        var isStreamLive: Boolean? = null
        var format: String? = null
        var url: String? = null
        // Bit 3 is cleared once "bitrate" is read; otherwise its default value is used
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> target = stringAdapter.fromJson(reader) ?: throw unexpectedNull("target", "target", reader)
                1 -> isStreamLive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isStreamLive", "isStreamLive", reader)
                2 -> format = stringAdapter.fromJson(reader) ?: throw unexpectedNull("format", "format", reader)
                3 -> {
                    bitrate = intAdapter.fromJson(reader) ?: throw unexpectedNull("bitrate", "bitrate", reader)
                    // For example, -1 and 0xfffffff7 gives 0xfffffff7, which clears only bit 3
                    // (value 8), the position of bitrate among the constructor parameters.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality means bitrate was read, so the primary constructor can be called without
        // reflection.
        if (mask0 == 0xfffffff7.toInt()) {
            return AudioAsset(
                target = target ?: throw missingProperty("target", "target", reader),
                isStreamLive = isStreamLive ?: throw missingProperty("isStreamLive", "isStreamLive", reader),
                format = format ?: throw missingProperty("format", "format", reader),
                bitrate = bitrate as Int,
                url = url ?: throw missingProperty("url", "url", reader)
            )
        }
        // The parameter list adds an Int mask and a marker to the five fields, which matches the
        // signature Kotlin generates for constructors with default arguments.
        val localConstructor: Constructor<AudioAsset> = this.constructorRef
            ?: AudioAsset::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask0 still has bit 3 set, so bitrate falls back to its default, and the final null
        // fills the marker slot.
        return localConstructor.newInstance(
            target ?: throw missingProperty("target", "target", reader),
            isStreamLive ?: throw missingProperty("isStreamLive", "isStreamLive", reader),
            format ?: throw missingProperty("format", "format", reader),
            bitrate,
            url ?: throw missingProperty("url", "url", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AudioAsset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("isStreamLive")
        booleanAdapter.toJson(writer, value_.isStreamLive)
        writer.name("format")
        stringAdapter.toJson(writer, value_.format)
        writer.name("bitrate")
        intAdapter.toJson(writer, value_.bitrate)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
