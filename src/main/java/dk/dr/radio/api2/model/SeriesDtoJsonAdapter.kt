/*
 * Converts SeriesDto to and from JSON objects through Moshi, handing each field to a per-type
 * adapter that is built once from the given Moshi instance. fromJson reads keys in any order into
 * local variables, matching names by index against the options table and skipping unknown keys. It
 * rejects an explicit null for a non-nullable field as soon as it is read. After the object
 * closes, any required field still missing raises an error, and a bit mask recording which
 * defaulted parameters appeared picks between the plain constructor and a reflective
 * default-argument constructor that is cached after its first lookup. toJson writes every property
 * back under the same JSON names in a fixed order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api2.model.SeriesDto.FavoriteDto
import dk.dr.radio.api2.model.SpotDto.LabelDto
import dk.dr.radio.api2.model.SpotDto.OrderTypeDto
import dk.dr.radio.api2.model.SpotDto.ReferenceDto
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

class SeriesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesDto>() {
  /**
   * selectName returns a key's index in this list, so the numbered branches in fromJson depend on
   * this exact order; adding or reordering a key means renumbering them. The JSON names
   * numberOfEpisodes and numberOfSeries feed episodeCount and seriesCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
      "description", "imageAssets", "teaserAssets", "label", "visualIdentity", "punchline",
      "learnId", "productionNumber", "categories", "numberOfEpisodes", "numberOfSeries",
      "presentationUrl", "groupingType", "umbrella", "channel", "favorite", "latestEpisodeStartTime",
      "interactionInfo", "isAvailableOnDemand", "defaultOrder", "isUmbrella", "hasVideo")

  /**
   * The last argument is the field name Moshi uses in its error messages. This adapter serves id,
   * slug and title; it can still return null for a JSON null, which fromJson turns into
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by description, punchline, learnId, productionNumber and presentationUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
      emptySet(), "imageAssets")

  private val nullableListOfTeaserAssetDtoAdapter: JsonAdapter<List<TeaserAssetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserAssetDto::class.java),
      emptySet(), "teaserAssets")

  private val nullableLabelDtoAdapter: JsonAdapter<LabelDto?> = moshi.adapter(LabelDto::class.java,
      emptySet(), "label")

  private val nullableVisualIdentityDtoAdapter: JsonAdapter<VisualIdentityDto?> =
      moshi.adapter(VisualIdentityDto::class.java, emptySet(), "visualIdentity")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "episodeCount")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "seriesCount")

  private val groupingTypeDtoAdapter: JsonAdapter<GroupingTypeDto> =
      moshi.adapter(GroupingTypeDto::class.java, emptySet(), "groupingType")

  /**
   * Shared by umbrella and channel, which both hold ReferenceDto.
   */
  private val nullableReferenceDtoAdapter: JsonAdapter<ReferenceDto?> =
      moshi.adapter(ReferenceDto::class.java, emptySet(), "umbrella")

  private val nullableFavoriteDtoAdapter: JsonAdapter<FavoriteDto?> =
      moshi.adapter(FavoriteDto::class.java, emptySet(), "favorite")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "latestEpisodeStartTime")

  private val nullableSeriesInteractionInfoDtoAdapter: JsonAdapter<SeriesInteractionInfoDto?> =
      moshi.adapter(SeriesInteractionInfoDto::class.java, emptySet(), "interactionInfo")

  /**
   * Shared by isAvailableOnDemand and isUmbrella, both non-null, so a JSON null for either ends in
   * unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAvailableOnDemand")

  private val orderTypeDtoAdapter: JsonAdapter<OrderTypeDto> =
      moshi.adapter(OrderTypeDto::class.java, emptySet(), "defaultOrder")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasVideo")

  @Volatile
  private var constructorRef: Constructor<SeriesDto>? = null

  /**
   * 31 is the exact length of the result, 21 characters for the prefix plus 9 for SeriesDto plus
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SeriesDto").append(')') }

  /**
   * After the loop, a null local means its key never appeared or held null; only the three masked
   * fields can tell those cases apart.
   */
  override fun fromJson(reader: JsonReader): SeriesDto {
    var id: String? = null
    var slug: String? = null
    var title: String? = null
    var description: String? = null
    var imageAssets: List<ImageAssetDto>? = null
    var teaserAssets: List<TeaserAssetDto>? = null
    var label: LabelDto? = null
    var visualIdentity: VisualIdentityDto? = null
    var punchline: String? = null
    var learnId: String? = null
    var productionNumber: String? = null
    var categories: List<String>? = null
    var episodeCount: Int? = null
    var seriesCount: Int? = null
    var presentationUrl: String? = null
    var groupingType: GroupingTypeDto? = null
    var umbrella: ReferenceDto? = null
    var channel: ReferenceDto? = null
    var favorite: FavoriteDto? = null
    var latestEpisodeStartTime: OffsetDateTime? = null
    var interactionInfo: SeriesInteractionInfoDto? = null
    var isAvailableOnDemand: Boolean? = null
    var defaultOrder: OrderTypeDto? = null
    // Starts as false rather than null so the !! below cannot fail. When the key is absent, bit 23
    // of mask0 stays set and the constructor computes its own default instead of using this value.
    var isUmbrella: Boolean? = false
    var hasVideo: Boolean? = null
    // One bit per constructor parameter; a set bit makes the constructor use that parameter's
    // default. It starts with all bits set, and only punchline, favorite and isUmbrella ever clear
    // one.
    var mask0 = -1
    // Fails unless the next token opens a JSON object.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key holding JSON null fails here, before the object is finished. A repeated
        // key simply overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // For ordinary nullable fields, an absent key and an explicit null both leave null, and
        // the constructor receives that null with no default applied.
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> imageAssets = listOfImageAssetDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imageAssets", "imageAssets", reader)
        5 -> teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
        6 -> label = nullableLabelDtoAdapter.fromJson(reader)
        7 -> visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
        8 -> {
            punchline = nullableStringAdapter.fromJson(reader)
            // -257 clears bit 8 (1 shl 8 = 256), punchline's parameter position, so a present key,
            // even one holding null, overrides punchline's default.
            mask0 = mask0 and -257
        }
        9 -> learnId = nullableStringAdapter.fromJson(reader)
        10 -> productionNumber = nullableStringAdapter.fromJson(reader)
        11 -> categories = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categories", "categories", reader)
        // The error names both the property, episodeCount, and the JSON key it came from,
        // numberOfEpisodes.
        12 -> episodeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodeCount",
            "numberOfEpisodes", reader)
        13 -> seriesCount = nullableIntAdapter.fromJson(reader)
        14 -> presentationUrl = nullableStringAdapter.fromJson(reader)
        15 -> groupingType = groupingTypeDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupingType", "groupingType", reader)
        16 -> umbrella = nullableReferenceDtoAdapter.fromJson(reader)
        17 -> channel = nullableReferenceDtoAdapter.fromJson(reader)
        18 -> {
            favorite = nullableFavoriteDtoAdapter.fromJson(reader)
            // -262145 clears bit 18 (1 shl 18 = 262144), favorite's parameter position.
            mask0 = mask0 and -262145
        }
        19 -> latestEpisodeStartTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        20 -> interactionInfo = nullableSeriesInteractionInfoDtoAdapter.fromJson(reader)
        21 -> isAvailableOnDemand = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isAvailableOnDemand", "isAvailableOnDemand", reader)
        22 -> defaultOrder = orderTypeDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("defaultOrder", "defaultOrder", reader)
        // -8388609 is every bit set except bit 23 (1 shl 23 = 8388608). Bit 23 matches
        // isUmbrella's position among the constructor parameters.
        23 -> {
            isUmbrella = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUmbrella",
                "isUmbrella", reader)
            // Clear the default-value bit for isUmbrella.
            mask0 = mask0 and -8388609
        }
        // hasVideo has no mask bit, so an absent key just leaves null.
        24 -> hasVideo = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unknown key, then skipValue discards its whole value, nested
          // objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when punchline, favorite and isUmbrella were read, so every argument
    // is known and the plain constructor is enough. Otherwise the default-argument constructor is
    // needed.
    if (mask0 == -8651009) {
      // Bits 8, 18 and 23 add up to 8651008, and -1 with them cleared is -8651009. Any required
      // field still null at this point raises missingProperty, which names both the property and
      // its JSON key.
      return SeriesDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description,
          imageAssets = imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets",
              reader),
          teaserAssets = teaserAssets,
          label = label,
          visualIdentity = visualIdentity,
          punchline = punchline,
          learnId = learnId,
          productionNumber = productionNumber,
          categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
          episodeCount = episodeCount ?: throw Util.missingProperty("episodeCount",
              "numberOfEpisodes", reader),
          seriesCount = seriesCount,
          presentationUrl = presentationUrl,
          groupingType = groupingType ?: throw Util.missingProperty("groupingType", "groupingType",
              reader),
          umbrella = umbrella,
          channel = channel,
          favorite = favorite,
          latestEpisodeStartTime = latestEpisodeStartTime,
          interactionInfo = interactionInfo,
          isAvailableOnDemand = isAvailableOnDemand ?: throw
              Util.missingProperty("isAvailableOnDemand", "isAvailableOnDemand", reader),
          defaultOrder = defaultOrder ?: throw Util.missingProperty("defaultOrder", "defaultOrder",
              reader),
          isUmbrella = isUmbrella!!,
          hasVideo = hasVideo
      )
    } else {
      // The parameter types must match SeriesDto's declared parameters in order, followed by the
      // Int mask and the marker class, or getDeclaredConstructor throws NoSuchMethodException.
      // Primitive types stand for the non-null Int and Boolean parameters. Example: with only
      // isUmbrella absent, mask0 is -1 minus 256 and 262144, or -262401, so punchline and favorite
      // are taken as given while the constructor computes isUmbrella. Passing false for isUmbrella
      // also keeps newInstance from unboxing null into a primitive slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SeriesDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          List::class.java,
          LabelDto::class.java,
          VisualIdentityDto::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaObjectType,
          String::class.java,
          GroupingTypeDto::class.java,
          ReferenceDto::class.java,
          ReferenceDto::class.java,
          FavoriteDto::class.java,
          OffsetDateTime::class.java,
          SeriesInteractionInfoDto::class.java,
          Boolean::class.javaPrimitiveType,
          OrderTypeDto::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 decides whether punchline, favorite and isUmbrella come from the JSON or from their
      // defaults. The marker argument is always null.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          description,
          imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets", reader),
          teaserAssets,
          label,
          visualIdentity,
          punchline,
          learnId,
          productionNumber,
          categories ?: throw Util.missingProperty("categories", "categories", reader),
          episodeCount ?: throw Util.missingProperty("episodeCount", "numberOfEpisodes", reader),
          seriesCount,
          presentationUrl,
          groupingType ?: throw Util.missingProperty("groupingType", "groupingType", reader),
          umbrella,
          channel,
          favorite,
          latestEpisodeStartTime,
          interactionInfo,
          isAvailableOnDemand ?: throw
              Util.missingProperty("isAvailableOnDemand", "isAvailableOnDemand", reader),
          defaultOrder ?: throw Util.missingProperty("defaultOrder", "defaultOrder", reader),
          isUmbrella,
          hasVideo,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 25 keys every time, including the nullable ones; whether a key with a null value
   * appears in the output depends on the writer's serializeNulls setting. The key names mirror the
   * options table, so the output reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value: SeriesDto?) {
    if (value == null) {
      // Only non-null values are accepted here; a nullSafe() wrapper deals with null before this
      // method is reached.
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
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("imageAssets")
    listOfImageAssetDtoAdapter.toJson(writer, value.imageAssets)
    writer.name("teaserAssets")
    nullableListOfTeaserAssetDtoAdapter.toJson(writer, value.teaserAssets)
    writer.name("label")
    nullableLabelDtoAdapter.toJson(writer, value.label)
    writer.name("visualIdentity")
    nullableVisualIdentityDtoAdapter.toJson(writer, value.visualIdentity)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value.punchline)
    writer.name("learnId")
    nullableStringAdapter.toJson(writer, value.learnId)
    writer.name("productionNumber")
    nullableStringAdapter.toJson(writer, value.productionNumber)
    writer.name("categories")
    listOfStringAdapter.toJson(writer, value.categories)
    writer.name("numberOfEpisodes")
    // episodeCount goes out under numberOfEpisodes, the same name fromJson reads it from.
    intAdapter.toJson(writer, value.episodeCount)
    writer.name("numberOfSeries")
    nullableIntAdapter.toJson(writer, value.seriesCount)
    writer.name("presentationUrl")
    nullableStringAdapter.toJson(writer, value.presentationUrl)
    writer.name("groupingType")
    groupingTypeDtoAdapter.toJson(writer, value.groupingType)
    writer.name("umbrella")
    nullableReferenceDtoAdapter.toJson(writer, value.umbrella)
    writer.name("channel")
    nullableReferenceDtoAdapter.toJson(writer, value.channel)
    writer.name("favorite")
    nullableFavoriteDtoAdapter.toJson(writer, value.favorite)
    writer.name("latestEpisodeStartTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value.latestEpisodeStartTime)
    writer.name("interactionInfo")
    nullableSeriesInteractionInfoDtoAdapter.toJson(writer, value.interactionInfo)
    writer.name("isAvailableOnDemand")
    booleanAdapter.toJson(writer, value.isAvailableOnDemand)
    writer.name("defaultOrder")
    orderTypeDtoAdapter.toJson(writer, value.defaultOrder)
    writer.name("isUmbrella")
    booleanAdapter.toJson(writer, value.isUmbrella)
    writer.name("hasVideo")
    nullableBooleanAdapter.toJson(writer, value.hasVideo)
    writer.endObject()
  }
}
