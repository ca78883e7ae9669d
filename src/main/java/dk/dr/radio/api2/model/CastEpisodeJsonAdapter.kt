/*
 * Converts CastEpisode objects to and from JSON objects with Moshi. The constructor fetches one
 * adapter per property type from the given Moshi, and fromJson and toJson pass each value to those
 * adapters. fromJson reads keys in any order into local variables and records in a bitmask which
 * keys that have constructor defaults were seen. It then builds the CastEpisode by a direct
 * constructor call when every such key was present, or through a cached reflective constructor
 * that fills in the defaults. toJson writes all twenty keys under the same names fromJson accepts.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Duration
import java.time.OffsetDateTime

/**
 * Every nested adapter is resolved from the given Moshi while this adapter is being constructed,
 * so a type with no adapter available there fails here rather than on the first parse.
 */
class CastEpisodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CastEpisode>() {
    /**
     * The position of each name is the index selectName returns, and it also equals the
     * CastEpisode constructor parameter position and the mask bit used in fromJson; for example
     * "progress" is index 16, which matches bit 0x00010000. Reordering this list without changing
     * the when branches and the masks breaks parsing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
            "description", "punchline", "imageAssets", "audioAssets", "durationMilliseconds",
            "startTime", "publishTime", "series", "channel", "previousId", "nextId", "order",
            "rectification", "progress", "visualIdentity", "label", "teaserAssets")

    /**
     * One String adapter serves id, slug and title; non-nullness is not enforced by the adapter
     * but by the ?: throw checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Same lookup as stringAdapter, but the nullable type lets description, punchline, previousId
     * and nextId keep a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
            emptySet(), "imageAssets")

    private val listOfAudioAssetDtoAdapter: JsonAdapter<List<AudioAssetDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AudioAssetDto::class.java),
            emptySet(), "audioAssets")

    /**
     * The value is read and written under the key "durationMilliseconds"; how that JSON value
     * becomes a Duration is decided by whichever Duration adapter the Moshi provides.
     */
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "duration")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "startTime")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "publishTime")

    /**
     * Shared by series and channel, both of which are required and must be non-null.
     */
    private val referenceDtoAdapter: JsonAdapter<SpotDto.ReferenceDto> =
            moshi.adapter(SpotDto.ReferenceDto::class.java, emptySet(), "series")

    /**
     * Uses the boxed Long class so that a JSON null or a missing order can stay null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "order")

    private val nullableRectificationDtoAdapter: JsonAdapter<RectificationDto?> =
            moshi.adapter(RectificationDto::class.java, emptySet(), "rectification")

    private val nullableProgressDtoAdapter: JsonAdapter<ProgressDto?> =
            moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

    private val nullableVisualIdentityDtoAdapter: JsonAdapter<VisualIdentityDto?> =
            moshi.adapter(VisualIdentityDto::class.java, emptySet(), "visualIdentity")

    private val nullableLabelDtoAdapter: JsonAdapter<SpotDto.LabelDto?> =
            moshi.adapter(SpotDto.LabelDto::class.java, emptySet(), "label")

    private val nullableListOfTeaserAssetDtoAdapter: JsonAdapter<List<TeaserAssetDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TeaserAssetDto::class.java),
            emptySet(), "teaserAssets")

    @Volatile
    private var constructorRef: Constructor<CastEpisode>? = null

    /**
     * The capacity 33 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 11 for "CastEpisode" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CastEpisode").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object and consumes all of it. A required
     * property whose key is present with a null value fails with Util.unexpectedNull as soon as it
     * is read, while a required key that never appears fails with Util.missingProperty after
     * endObject. Unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CastEpisode {
        // A null local means the key was absent or, for nullable properties, that it held JSON
        // null; for the seven defaulted properties, the mask, not the local, tells these two cases
        // apart.
        var id: String? = null
        var slug: String? = null
        var title: String? = null
        var description: String? = null
        var punchline: String? = null
        var imageAssets: List<ImageAssetDto>? = null
        var audioAssets: List<AudioAssetDto>? = null
        var duration: Duration? = null
        var startTime: OffsetDateTime? = null
        var publishTime: OffsetDateTime? = null
        var series: SpotDto.ReferenceDto? = null
        var channel: SpotDto.ReferenceDto? = null
        var previousId: String? = null
        var nextId: String? = null
        var order: Long? = null
        var rectification: RectificationDto? = null
        var progress: ProgressDto? = null
        var visualIdentity: VisualIdentityDto? = null
        var label: SpotDto.LabelDto? = null
        var teaserAssets: List<TeaserAssetDto>? = null
        reader.beginObject()
        // One bit per constructor parameter position, and a set bit means "use the default". Only
        // id (0), slug (1), audioAssets (6), progress (16), visualIdentity (17), label (18) and
        // teaserAssets (19) ever get cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for any
            // key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The key is present, so a null here is an error in the data, reported with
                    // both the property name and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    // Bit 0 is cleared only after a non-null id is stored, which is what makes the
                    // id as String cast in the direct path hold.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                            "slug", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                // No mask bit: title has no default, so a missing title is caught by the
                // missingProperty check when the object is built.
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                // Nullable with no mask bit, so an absent key and an explicit null both leave
                // description null.
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> punchline = nullableStringAdapter.fromJson(reader)
                5 -> imageAssets = listOfImageAssetDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageAssets", "imageAssets", reader)
                6 -> {
                    audioAssets = listOfAudioAssetDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("audioAssets", "audioAssets", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                // The error names the property duration and the JSON key durationMilliseconds,
                // since the two differ.
                7 -> duration = durationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "durationMilliseconds", reader)
                8 -> startTime = offsetDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                9 -> publishTime = nullableOffsetDateTimeAdapter.fromJson(reader)
                10 -> series = referenceDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("series", "series", reader)
                11 -> channel = referenceDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel", "channel", reader)
                12 -> previousId = nullableStringAdapter.fromJson(reader)
                13 -> nextId = nullableStringAdapter.fromJson(reader)
                14 -> order = nullableLongAdapter.fromJson(reader)
                15 -> rectification = nullableRectificationDtoAdapter.fromJson(reader)
                16 -> {
                    // Unlike id, the bit is cleared even when the value is JSON null, so an
                    // explicit null is passed through instead of the constructor default.
                    progress = nullableProgressDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    label = nullableLabelDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
            }
        }
        // Consumes the closing brace; the required-property checks below run only after the whole
        // object has been read.
        reader.endObject()
        // 0xfff0ffbc is all ones with bits 0, 1, 6 and 16 to 19 cleared, meaning all seven defaulted
        // keys were read. The casts below can't fail, because each bit is cleared only after a
        // non-null value is stored (or, for the nullable ones from progress on, any value).
        if (mask0 == 0xfff0ffbc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return CastEpisode(
                id = id as String,
                slug = slug as String,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                punchline = punchline,
                imageAssets = imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets", reader),
                audioAssets = audioAssets as List<AudioAssetDto>,
                duration = duration ?: throw Util.missingProperty("duration", "durationMilliseconds", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                publishTime = publishTime,
                series = series ?: throw Util.missingProperty("series", "series", reader),
                channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
                previousId = previousId,
                nextId = nextId,
                order = order,
                rectification = rectification,
                progress = progress,
                visualIdentity = visualIdentity,
                label = label,
                teaserAssets = teaserAssets
            )
        }
        // Reflective access with defaults because there are absent parameters
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                CastEpisode::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Duration::class.java,
                OffsetDateTime::class.java,
                OffsetDateTime::class.java,
                SpotDto.ReferenceDto::class.java,
                SpotDto.ReferenceDto::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                RectificationDto::class.java,
                ProgressDto::class.java,
                VisualIdentityDto::class.java,
                SpotDto.LabelDto::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Calls the constructor that takes an extra Int mask and the marker, passed here as null.
        // For a parameter with a default whose bit is set, that constructor uses the default and
        // ignores the argument. Example: JSON containing every key except progress gives mask0
        // 0xfff1ffbc, so the null passed for progress is replaced by its default. Likewise, a
        // missing id leaves bit 0 set, and its null argument is replaced the same way.
        return localConstructor.newInstance(
                id,
                slug,
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                punchline,
                imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets", reader),
                audioAssets,
                duration ?: throw Util.missingProperty("duration", "durationMilliseconds", reader),
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                publishTime,
                series ?: throw Util.missingProperty("series", "series", reader),
                channel ?: throw Util.missingProperty("channel", "channel", reader),
                previousId,
                nextId,
                order,
                rectification,
                progress,
                visualIdentity,
                label,
                teaserAssets,
                mask0,
                null
            )
    }

    /**
     * Writes all twenty keys in a fixed order, using the same names options accepts, so fromJson
     * can read the output back.
     */
    override fun toJson(writer: JsonWriter, value: CastEpisode?) {
        if (value == null) {
            // A null CastEpisode is rejected here; callers that need to write null must use the
            // nullSafe() wrapper the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        // For nullable properties, a null is handed to the adapter; whether the key then appears
        // with null or is dropped follows the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("punchline")
        nullableStringAdapter.toJson(writer, value.punchline)
        writer.name("imageAssets")
        listOfImageAssetDtoAdapter.toJson(writer, value.imageAssets)
        writer.name("audioAssets")
        listOfAudioAssetDtoAdapter.toJson(writer, value.audioAssets)
        // Duration is written under durationMilliseconds, matching the name fromJson reads.
        writer.name("durationMilliseconds")
        durationAdapter.toJson(writer, value.duration)
        writer.name("startTime")
        offsetDateTimeAdapter.toJson(writer, value.startTime)
        writer.name("publishTime")
        nullableOffsetDateTimeAdapter.toJson(writer, value.publishTime)
        writer.name("series")
        referenceDtoAdapter.toJson(writer, value.series)
        writer.name("channel")
        referenceDtoAdapter.toJson(writer, value.channel)
        writer.name("previousId")
        nullableStringAdapter.toJson(writer, value.previousId)
        writer.name("nextId")
        nullableStringAdapter.toJson(writer, value.nextId)
        writer.name("order")
        nullableLongAdapter.toJson(writer, value.order)
        writer.name("rectification")
        nullableRectificationDtoAdapter.toJson(writer, value.rectification)
        writer.name("progress")
        nullableProgressDtoAdapter.toJson(writer, value.progress)
        writer.name("visualIdentity")
        nullableVisualIdentityDtoAdapter.toJson(writer, value.visualIdentity)
        writer.name("label")
        nullableLabelDtoAdapter.toJson(writer, value.label)
        writer.name("teaserAssets")
        nullableListOfTeaserAssetDtoAdapter.toJson(writer, value.teaserAssets)
        writer.endObject()
    }
}
