/*
 * Converts between a JSON object with 22 named properties and EpisodeLiveDto, using Moshi's
 * streaming JsonReader and JsonWriter. The constructor gets one delegate adapter per property type
 * from the given Moshi, and both fromJson and toJson pass each property through those delegates.
 * fromJson collects values into locals and checks the non-null and required properties. It also
 * records in an int bit mask which defaulted constructor parameters appeared. It then builds the
 * object through the primary constructor or through Kotlin's synthetic defaults constructor, which
 * is found by reflection once and cached in constructorRef. toJson writes every property back
 * under the same names.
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

class EpisodeLiveDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodeLiveDto>() {

    /**
     * JSON names in index order: selectName returns a position in this list, so the when branches
     * in fromJson depend on this exact order; for example index 9 is durationMilliseconds, which
     * is stored in the duration property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "slug",
        "title",
        "description",
        "punchline",
        "imageAssets",
        "learnId",
        "productionNumber",
        "audioAssets",
        "durationMilliseconds",
        "startTime",
        "endTime",
        "presentationUrl",
        "series",
        "umbrella",
        "channel",
        "previousId",
        "nextId",
        "order",
        "isAvailableOnDemand",
        "rectification",
        "progress",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Resolved for the same String type as nullableStringAdapter; the non-null rule for slug and
     * title comes from the explicit null checks in fromJson, not from this adapter's declared
     * type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")
    private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
        emptySet(),
        "imageAssets",
    )
    private val listOfAudioAssetDtoAdapter: JsonAdapter<List<AudioAssetDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AudioAssetDto::class.java),
        emptySet(),
        "audioAssets",
    )
    /**
     * Handles the value under the JSON name durationMilliseconds; the property and JSON names
     * differ, so the error calls pass both duration and durationMilliseconds.
     */
    private val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, emptySet(), "duration")
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "startTime")
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "endTime")
    private val nullableReferenceDtoAdapter: JsonAdapter<SpotDto.ReferenceDto?> =
        moshi.adapter(SpotDto.ReferenceDto::class.java, emptySet(), "series")
    /**
     * Requests the boxed Long type so that a JSON null can come back as null for the nullable
     * order property.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "order")
    /**
     * Non-null Boolean: fromJson rejects a JSON null for it, and the defaults constructor lookup
     * uses the primitive boolean type for this parameter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isAvailableOnDemand")
    private val nullableRectificationDtoAdapter: JsonAdapter<RectificationDto?> =
        moshi.adapter(RectificationDto::class.java, emptySet(), "rectification")
    private val nullableProgressDtoAdapter: JsonAdapter<ProgressDto?> =
        moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

    @Volatile
    private var constructorRef: Constructor<EpisodeLiveDto>? = null

    /**
     * This code never returns null: each path ends in a constructor call or throws. A property
     * that is present with a JSON null is reported by unexpectedNull while reading; a required
     * property that is absent is reported by missingProperty when the object is built.
     */
    override fun fromJson(reader: JsonReader): EpisodeLiveDto? {
        var id: String? = null
        var slug: String? = null
        var title: String? = null
        var description: String? = null
        var punchline: String? = null
        var imageAssets: List<ImageAssetDto>? = null
        var learnId: String? = null
        var productionNumber: String? = null
        var audioAssets: List<AudioAssetDto>? = null
        var duration: Duration? = null
        var startTime: OffsetDateTime? = null
        var endTime: OffsetDateTime? = null
        var presentationUrl: String? = null
        var series: SpotDto.ReferenceDto? = null
        var umbrella: SpotDto.ReferenceDto? = null
        var channel: SpotDto.ReferenceDto? = null
        var previousId: String? = null
        var nextId: String? = null
        var order: Long? = null
        var isAvailableOnDemand: Boolean? = null
        var rectification: RectificationDto? = null
        var progress: ProgressDto? = null
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON.
        var mask = -1

        // Bit i of mask stands for constructor parameter i; only slug (bit 1), imageAssets (bit
        // 5), audioAssets (bit 8) and progress (bit 21) are ever cleared.
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped together with their value; a name
            // repeated in the object is read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    // A JSON null is rejected before the mask bit is cleared, so a cleared bit
                    // always means a non-null value was read.
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                    // Clears bit 1, the position of slug among the constructor parameters.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    // title has no mask bit because it takes no default; if it is absent,
                    // missingProperty reports it when the object is built.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> punchline = nullableStringAdapter.fromJson(reader)
                5 -> {
                    imageAssets = listOfImageAssetDtoAdapter.fromJson(reader)
                    if (imageAssets == null) {
                        throw Util.unexpectedNull("imageAssets", "imageAssets", reader)
                    }
                    // Clears bit 5 for imageAssets, the sixth parameter.
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> learnId = nullableStringAdapter.fromJson(reader)
                7 -> productionNumber = nullableStringAdapter.fromJson(reader)
                8 -> {
                    audioAssets = listOfAudioAssetDtoAdapter.fromJson(reader)
                    if (audioAssets == null) {
                        throw Util.unexpectedNull("audioAssets", "audioAssets", reader)
                    }
                    // Clears bit 8 for audioAssets, the ninth parameter.
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    duration = durationAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "durationMilliseconds", reader)
                    }
                }
                10 -> {
                    startTime = offsetDateTimeAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                // endTime may be null or absent; unlike startTime, it is not checked.
                11 -> endTime = nullableOffsetDateTimeAdapter.fromJson(reader)
                12 -> presentationUrl = nullableStringAdapter.fromJson(reader)
                13 -> series = nullableReferenceDtoAdapter.fromJson(reader)
                14 -> umbrella = nullableReferenceDtoAdapter.fromJson(reader)
                15 -> channel = nullableReferenceDtoAdapter.fromJson(reader)
                16 -> previousId = nullableStringAdapter.fromJson(reader)
                17 -> nextId = nullableStringAdapter.fromJson(reader)
                18 -> order = nullableLongAdapter.fromJson(reader)
                19 -> {
                    isAvailableOnDemand = booleanAdapter.fromJson(reader)
                    if (isAvailableOnDemand == null) {
                        throw Util.unexpectedNull(
                            "isAvailableOnDemand",
                            "isAvailableOnDemand",
                            reader,
                        )
                    }
                }
                20 -> rectification = nullableRectificationDtoAdapter.fromJson(reader)
                21 -> {
                    progress = nullableProgressDtoAdapter.fromJson(reader)
                    // The bit is cleared even when progress was read as null, so an explicit JSON
                    // null replaces the default instead of falling back to it.
                    mask = mask and 0xFFDFFFFF.toInt()
                }
            }
        }
        reader.endObject()

        // All defaulted parameters were present: call the primary constructor directly.
        if (mask == 0xFFDFFEDD.toInt()) {
            // Example: with slug, imageAssets, audioAssets and progress all present, bits 1, 5, 8
            // and 21 are cleared from 0xFFFFFFFF, giving 0xFFDFFEDD. The !! on slug, imageAssets
            // and audioAssets cannot throw here, because their bits are cleared only after a
            // non-null check. title, duration, startTime and isAvailableOnDemand have no default,
            // so absence throws missingProperty.
            return EpisodeLiveDto(
                id = id,
                slug = slug!!,
                title = title
                    ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                punchline = punchline,
                imageAssets = imageAssets!!,
                learnId = learnId,
                productionNumber = productionNumber,
                audioAssets = audioAssets!!,
                duration = duration
                    ?: throw Util.missingProperty(
                        "duration",
                        "durationMilliseconds",
                        reader,
                    ),
                startTime = startTime
                    ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime = endTime,
                presentationUrl = presentationUrl,
                series = series,
                umbrella = umbrella,
                channel = channel,
                previousId = previousId,
                nextId = nextId,
                order = order,
                isAvailableOnDemand = isAvailableOnDemand
                    ?: throw Util.missingProperty(
                        "isAvailableOnDemand",
                        "isAvailableOnDemand",
                        reader,
                    ),
                rectification = rectification,
                progress = progress,
            )
        }

        // Otherwise use the synthetic defaults constructor, passing the mask so missing values get their defaults.
        val localConstructor: Constructor<EpisodeLiveDto> =
            this.constructorRef ?: EpisodeLiveDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Duration::class.java,
                OffsetDateTime::class.java,
                OffsetDateTime::class.java,
                String::class.java,
                SpotDto.ReferenceDto::class.java,
                SpotDto.ReferenceDto::class.java,
                SpotDto.ReferenceDto::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                RectificationDto::class.java,
                ProgressDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Arguments follow the parameter types above, then the mask and a null marker. Example:
        // JSON without progress leaves mask at 0xFFFFFEDD; bit 21 is still set, so the constructor
        // substitutes progress's default and uses the passed values for the others. A null passed
        // for an absent slug is ignored because bit 1 stays set.
        return localConstructor.newInstance(
            id,
            slug,
            title
                ?: throw Util.missingProperty("title", "title", reader),
            description,
            punchline,
            imageAssets,
            learnId,
            productionNumber,
            audioAssets,
            duration
                ?: throw Util.missingProperty(
                    "duration",
                    "durationMilliseconds",
                    reader,
                ),
            startTime
                ?: throw Util.missingProperty("startTime", "startTime", reader),
            endTime,
            presentationUrl,
            series,
            umbrella,
            channel,
            previousId,
            nextId,
            order,
            isAvailableOnDemand
                ?: throw Util.missingProperty(
                    "isAvailableOnDemand",
                    "isAvailableOnDemand",
                    reader,
                ),
            rectification,
            progress,
            mask,
            null,
        )
    }

    /**
     * Writes all 22 names in the same order as options, nullable ones included; whether a null
     * value is emitted or dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: EpisodeLiveDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("punchline")
        nullableStringAdapter.toJson(writer, value_.punchline)
        writer.name("imageAssets")
        listOfImageAssetDtoAdapter.toJson(writer, value_.imageAssets)
        writer.name("learnId")
        nullableStringAdapter.toJson(writer, value_.learnId)
        writer.name("productionNumber")
        nullableStringAdapter.toJson(writer, value_.productionNumber)
        writer.name("audioAssets")
        listOfAudioAssetDtoAdapter.toJson(writer, value_.audioAssets)
        // The duration property goes out under durationMilliseconds, the same name fromJson reads.
        writer.name("durationMilliseconds")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("startTime")
        offsetDateTimeAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.endTime)
        writer.name("presentationUrl")
        nullableStringAdapter.toJson(writer, value_.presentationUrl)
        writer.name("series")
        nullableReferenceDtoAdapter.toJson(writer, value_.series)
        writer.name("umbrella")
        nullableReferenceDtoAdapter.toJson(writer, value_.umbrella)
        writer.name("channel")
        nullableReferenceDtoAdapter.toJson(writer, value_.channel)
        writer.name("previousId")
        nullableStringAdapter.toJson(writer, value_.previousId)
        writer.name("nextId")
        nullableStringAdapter.toJson(writer, value_.nextId)
        writer.name("order")
        nullableLongAdapter.toJson(writer, value_.order)
        writer.name("isAvailableOnDemand")
        booleanAdapter.toJson(writer, value_.isAvailableOnDemand)
        writer.name("rectification")
        nullableRectificationDtoAdapter.toJson(writer, value_.rectification)
        writer.name("progress")
        nullableProgressDtoAdapter.toJson(writer, value_.progress)
        writer.endObject()
    }

    /**
     * Fixed label used when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(EpisodeLiveDto)"
}
