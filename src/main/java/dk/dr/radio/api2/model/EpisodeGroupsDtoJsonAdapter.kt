/*
 * Converts between JSON objects and EpisodeGroupsDto using the keys title, groupId, items,
 * totalSize and next. fromJson matches each key against the options table and reads its value with
 * a per-type adapter that init fetches from Moshi. It then picks a constructor: the primary one
 * when title was present, or a reflective one that lets the class apply its default for title.
 * groupId and totalSize are required and non-null, while items and next may be null or absent.
 * toJson writes all five keys back in that same order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpisodeGroupsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodeGroupsDto>() {
    /**
     * selectName returns a key's position in this list, 0 to 4, and the when branches in fromJson
     * depend on that order; a key not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "groupId",
        "items",
        "totalSize",
        "next")
    private val nullableStringAdapter: JsonAdapter<String?>
    private val stringAdapter: JsonAdapter<String>
    private val nullableCollectionOfEpisodeDtoAdapter: JsonAdapter<Collection<EpisodeDto>?>
    private val intAdapter: JsonAdapter<Int>
    @Volatile
    private var constructorRef: Constructor<EpisodeGroupsDto>? = null
    override fun toString(): String {
        val result = "GeneratedJsonAdapter(" + "EpisodeGroupsDto" + ')'
        return result
    }

    override fun fromJson(reader: JsonReader): EpisodeGroupsDto {
        var title: String? = null
        var groupId: String? = null
        var items: Collection<EpisodeDto>? = null
        var totalSize: Int? = null
        var next: String? = null
        // Bit mask of parameters that still need their default: it starts with every bit set (-1),
        // and only bit 0, for title, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 (-1 and -2 gives -2), which marks title as supplied even when
                    // its JSON value was null.
                    mask0 = mask0 and -2
                }
                1 -> {
                    groupId = this.stringAdapter.fromJson(reader)
                    // A JSON null for groupId is rejected at once, with a message naming both the
                    // property and its JSON key.
                    if (groupId == null) {
                        throw Util.unexpectedNull("groupId", "groupId", reader)
                    }
                }
                2 -> {
                    items = this.nullableCollectionOfEpisodeDtoAdapter.fromJson(reader)
                }
                3 -> {
                    totalSize = this.intAdapter.fromJson(reader)
                    if (totalSize == null) {
                        throw Util.unexpectedNull("totalSize", "totalSize", reader)
                    }
                }
                4 -> {
                    next = this.nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: if title was read, mask0 is -2; if title never appeared, mask0 stays -1,
        // and bit 0 tells the synthetic constructor to use the declared default.
        if (mask0 == -2) {
            // The defaulted title was read, so the primary constructor can be used directly.
            if (groupId == null) {
                throw Util.missingProperty("groupId", "groupId", reader)
            }
            if (totalSize == null) {
                throw Util.missingProperty("totalSize", "totalSize", reader)
            }
            return EpisodeGroupsDto(
                title,
                groupId,
                items,
                totalSize,
                next)
        }
        // Otherwise the synthetic constructor applies the default for the missing title.
        val localConstructor: Constructor<EpisodeGroupsDto> = this.constructorRef
            ?: EpisodeGroupsDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Collection::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        if (groupId == null) {
            throw Util.missingProperty("groupId", "groupId", reader)
        }
        if (totalSize == null) {
            throw Util.missingProperty("totalSize", "totalSize", reader)
        }
        // mask0 fills the int mask slot and null fills the marker slot; an absent items or next
        // arrives as null because no mask bit covers them.
        val localInstance: EpisodeGroupsDto = localConstructor.newInstance(
            title,
            groupId,
            items,
            totalSize,
            next,
            mask0,
            null)
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value: EpisodeGroupsDto?) {
        // Null values are refused rather than written; callers that need JSON null wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("groupId")
        this.stringAdapter.toJson(writer, value.groupId)
        writer.name("items")
        this.nullableCollectionOfEpisodeDtoAdapter.toJson(writer, value.items)
        writer.name("totalSize")
        this.intAdapter.toJson(writer, value.totalSize)
        writer.name("next")
        this.nullableStringAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    init {
        this.nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "title")
        this.stringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "groupId")
        this.nullableCollectionOfEpisodeDtoAdapter = moshi.adapter(
            Types.newParameterizedType(
                Collection::class.java,
                EpisodeDto::class.java),
            emptySet(),
            "items")
        this.intAdapter = moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "totalSize")
    }
}
