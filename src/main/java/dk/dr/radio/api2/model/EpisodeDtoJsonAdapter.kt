/*
 * Converts between JSON objects and EpisodeDto using Moshi. The constructor asks the Moshi
 * instance once for an adapter per property type, and properties of the same type share one
 * adapter. fromJson reads fields by name into locals and records in a bit mask which of the
 * defaulted parameters (audioAssets, videoAssets, progress) appeared. It then builds the object
 * either through the plain constructor or through a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes each property back under its JSON name, so the names in
 * options, the when branches and both constructor argument lists must stay aligned.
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

public class EpisodeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpisodeDto>() {
  /**
   * The index of each name is what selectName returns, so a name's position here must match its
   * branch in fromJson. For example, index 14 is "durationMilliseconds", which is read into
   * duration. Names not in this list make selectName return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
      "description", "punchline", "imageAssets", "teaserAssets", "label", "visualIdentity",
      "learnId", "productionNumber", "categories", "audioAssets", "videoAssets",
      "durationMilliseconds", "startTime", "endTime", "presentationUrl", "series", "umbrella",
      "channel", "previousId", "nextId", "order", "isAvailableOnDemand", "rectification", "progress",
      "hasVideo")

  /**
   * Shared by id, slug and title. A null result is rejected by the caller, not by this adapter,
   * and the last argument only labels the field in lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
      emptySet(), "imageAssets")

  private val nullableListOfTeaserAssetDtoAdapter: JsonAdapter<List<TeaserAssetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserAssetDto::class.java),
      emptySet(), "teaserAssets")

  private val nullableLabelDtoAdapter: JsonAdapter<SpotDto.LabelDto?> =
      moshi.adapter(SpotDto.LabelDto::class.java, emptySet(), "label")

  private val nullableVisualIdentityDtoAdapter: JsonAdapter<VisualIdentityDto?> =
      moshi.adapter(VisualIdentityDto::class.java, emptySet(), "visualIdentity")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  /**
   * Serves both audioAssets and videoAssets, since both are read as lists of AudioAssetDto.
   */
  private val listOfAudioAssetDtoAdapter: JsonAdapter<List<AudioAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioAssetDto::class.java),
      emptySet(), "audioAssets")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "startTime")

  private val nullableReferenceDtoAdapter: JsonAdapter<SpotDto.ReferenceDto?> =
      moshi.adapter(SpotDto.ReferenceDto::class.java, emptySet(), "series")

  /**
   * javaObjectType asks for the boxed Long so that a JSON null can come back as null. By contrast,
   * booleanAdapter below uses the primitive type for the required isAvailableOnDemand flag.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "order")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAvailableOnDemand")

  private val nullableRectificationDtoAdapter: JsonAdapter<RectificationDto?> =
      moshi.adapter(RectificationDto::class.java, emptySet(), "rectification")

  private val nullableProgressDtoAdapter: JsonAdapter<ProgressDto?> =
      moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasVideo")

  @Volatile
  private var constructorRef: Constructor<EpisodeDto>? = null

  /**
   * Labels the adapter with the target type name for debugging output.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EpisodeDto").append(')') }

  /**
   * Reads one JSON object. A required property that is explicitly null throws at once, while one
   * that is absent throws only after the whole object is read. A repeated name simply overwrites
   * its local, so the last occurrence wins.
   */
  public override fun fromJson(reader: JsonReader): EpisodeDto {
    var id: String? = null
    var slug: String? = null
    var title: String? = null
    var description: String? = null
    var punchline: String? = null
    var imageAssets: List<ImageAssetDto>? = null
    var teaserAssets: List<TeaserAssetDto>? = null
    var label: SpotDto.LabelDto? = null
    var visualIdentity: VisualIdentityDto? = null
    var learnId: String? = null
    var productionNumber: String? = null
    var categories: List<String>? = null
    var audioAssets: List<AudioAssetDto>? = null
    var videoAssets: List<AudioAssetDto>? = null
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
    var hasVideo: Boolean? = null
    // Starts with all 32 bits set, and bit i stands for constructor parameter i. A bit still set
    // when the defaults constructor runs tells Kotlin to use that parameter's declared default.
    // Only bits 12, 13 and 26 are ever cleared here.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null property fails here, naming both the Kotlin
        // property and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> punchline = nullableStringAdapter.fromJson(reader)
        5 -> imageAssets = listOfImageAssetDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imageAssets", "imageAssets", reader)
        6 -> teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
        7 -> label = nullableLabelDtoAdapter.fromJson(reader)
        8 -> visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
        9 -> learnId = nullableStringAdapter.fromJson(reader)
        10 -> productionNumber = nullableStringAdapter.fromJson(reader)
        11 -> categories = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categories", "categories", reader)
        12 -> {
          audioAssets = listOfAudioAssetDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audioAssets", "audioAssets", reader)
          // 0xffffefff is -1 with bit 12 cleared, which is the position of audioAssets in the
          // parameter list.
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          videoAssets = listOfAudioAssetDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("videoAssets", "videoAssets", reader)
          // 0xffffdfff clears bit 13, the position of videoAssets.
          mask = mask and 0xffffdfff.toInt()
        }
        // The JSON key differs from the property name, so the error reports both "duration" and
        // "durationMilliseconds".
        14 -> duration = durationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("duration", "durationMilliseconds", reader)
        15 -> startTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        16 -> endTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        17 -> presentationUrl = nullableStringAdapter.fromJson(reader)
        18 -> series = nullableReferenceDtoAdapter.fromJson(reader)
        19 -> umbrella = nullableReferenceDtoAdapter.fromJson(reader)
        20 -> channel = nullableReferenceDtoAdapter.fromJson(reader)
        21 -> previousId = nullableStringAdapter.fromJson(reader)
        22 -> nextId = nullableStringAdapter.fromJson(reader)
        23 -> order = nullableLongAdapter.fromJson(reader)
        24 -> isAvailableOnDemand = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isAvailableOnDemand", "isAvailableOnDemand", reader)
        25 -> rectification = nullableRectificationDtoAdapter.fromJson(reader)
        26 -> {
          progress = nullableProgressDtoAdapter.fromJson(reader)
          // 0xfbffffff clears bit 26 even when the value read is null. So an explicit "progress":
          // null passes null to the constructor instead of the default.
          mask = mask and 0xfbffffff.toInt()
        }
        27 -> hasVideo = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so unknown fields of any shape
          // leave the reader at the next name.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the missing-property checks below, so those errors are
    // raised only after the full object has been read.
    reader.endObject()
    // 0xfbffcfff is -1 with bits 12, 13 and 26 cleared, so equality means all three defaulted
    // fields appeared. For example, JSON with audioAssets and videoAssets but no progress leaves
    // the mask at 0xffffcfff. That value differs, so the reflective branch runs and progress takes
    // its default. Equality also ensures the two list casts below see assigned values.
    if (mask == 0xfbffcfff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EpisodeDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description,
          punchline = punchline,
          imageAssets = imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets",
              reader),
          teaserAssets = teaserAssets,
          label = label,
          visualIdentity = visualIdentity,
          learnId = learnId,
          productionNumber = productionNumber,
          categories = categories ?: throw Util.missingProperty("categories", "categories",
              reader),
          audioAssets = audioAssets as List<AudioAssetDto>,
          videoAssets = videoAssets as List<AudioAssetDto>,
          duration = duration ?: throw Util.missingProperty("duration", "durationMilliseconds",
              reader),
          startTime = startTime,
          endTime = endTime,
          presentationUrl = presentationUrl,
          series = series,
          umbrella = umbrella,
          channel = channel,
          previousId = previousId,
          nextId = nextId,
          order = order,
          isAvailableOnDemand = isAvailableOnDemand ?: throw
              Util.missingProperty("isAvailableOnDemand", "isAvailableOnDemand", reader),
          rectification = rectification,
          progress = progress,
          hasVideo = hasVideo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          EpisodeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          List::class.java, SpotDto.LabelDto::class.java, VisualIdentityDto::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, Duration::class.java, OffsetDateTime::class.java,
          OffsetDateTime::class.java, String::class.java, SpotDto.ReferenceDto::class.java,
          SpotDto.ReferenceDto::class.java, SpotDto.ReferenceDto::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType,
          Boolean::class.javaPrimitiveType,
          RectificationDto::class.java, ProgressDto::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then null for the
      // DefaultConstructorMarker slot. A slot whose bit is still set receives its local's null,
      // which the defaults constructor replaces. Required properties are still checked here before
      // the call.
      val localResult = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          description,
          punchline,
          imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets", reader),
          teaserAssets,
          label,
          visualIdentity,
          learnId,
          productionNumber,
          categories ?: throw Util.missingProperty("categories", "categories", reader),
          audioAssets,
          videoAssets,
          duration ?: throw Util.missingProperty("duration", "durationMilliseconds", reader),
          startTime,
          endTime,
          presentationUrl,
          series,
          umbrella,
          channel,
          previousId,
          nextId,
          order,
          isAvailableOnDemand ?: throw
              Util.missingProperty("isAvailableOnDemand", "isAvailableOnDemand", reader),
          rectification,
          progress,
          hasVideo,
          mask,
          null
      )
      return localResult
    }
  }

  /**
   * Writes every property in the same order as options, nullable ones included. Whether a null
   * value actually appears in the output depends on the writer's serializeNulls setting. A null
   * value_ is refused, and callers needing nulls must wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: EpisodeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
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
    writer.name("teaserAssets")
    nullableListOfTeaserAssetDtoAdapter.toJson(writer, value_.teaserAssets)
    writer.name("label")
    nullableLabelDtoAdapter.toJson(writer, value_.label)
    writer.name("visualIdentity")
    nullableVisualIdentityDtoAdapter.toJson(writer, value_.visualIdentity)
    writer.name("learnId")
    nullableStringAdapter.toJson(writer, value_.learnId)
    writer.name("productionNumber")
    nullableStringAdapter.toJson(writer, value_.productionNumber)
    writer.name("categories")
    listOfStringAdapter.toJson(writer, value_.categories)
    writer.name("audioAssets")
    listOfAudioAssetDtoAdapter.toJson(writer, value_.audioAssets)
    writer.name("videoAssets")
    listOfAudioAssetDtoAdapter.toJson(writer, value_.videoAssets)
    // duration is written under durationMilliseconds, matching the key fromJson reads at index 14.
    // The number format is left to durationAdapter.
    writer.name("durationMilliseconds")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("startTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.startTime)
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
    // booleanAdapter handles only non-null values, which matches isAvailableOnDemand being
    // required on read.
    booleanAdapter.toJson(writer, value_.isAvailableOnDemand)
    writer.name("rectification")
    nullableRectificationDtoAdapter.toJson(writer, value_.rectification)
    writer.name("progress")
    nullableProgressDtoAdapter.toJson(writer, value_.progress)
    writer.name("hasVideo")
    // hasVideo goes through the boxed adapter, so a null property is written as JSON null rather
    // than failing.
    nullableBooleanAdapter.toJson(writer, value_.hasVideo)
    writer.endObject()
  }
}
