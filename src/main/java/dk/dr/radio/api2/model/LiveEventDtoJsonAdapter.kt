/*
 * Converts LiveEventDto to and from a JSON object. Each value adapter is taken from the Moshi
 * instance once, at construction, and shared by every field of that type, so an unsupported type
 * fails when the adapter is built rather than mid-read. fromJson gathers values into local
 * nullables and records in a bit mask which defaulted parameters were present. It then calls
 * either the ordinary constructor or, when a default must be applied, the Kotlin defaults
 * constructor found by reflection and cached in constructorRef. toJson writes every property back
 * under the JSON names that fromJson matches.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api2.model.SpotDto.LabelDto
import dk.dr.radio.api2.model.SpotDto.TypeDto
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

public class LiveEventDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LiveEventDto>() {
  /**
   * selectName returns the position of the matched key in this list, so its order must line up
   * with the when branches in fromJson and with mask bits 6 and 13. Adding or reordering a
   * property means changing this list, the branches, the mask constants and the reflective
   * constructor signature together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "eventTitle",
      "punchline", "description", "imageAssets", "teaserAssets", "label", "visualIdentity",
      "channelId", "parentChannelSlug", "type", "productionNumber", "audioAssets", "startTime", "endTime",
      "lastModifiedTime", "order")

  /**
   * Shared by id, slug, eventTitle and channelId, which are all required; the nullable string
   * adapter below serves punchline, description, parentChannelSlug and productionNumber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "punchline")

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

  private val typeDtoAdapter: JsonAdapter<TypeDto> = moshi.adapter(TypeDto::class.java, emptySet(),
      "type")

  private val listOfAudioAssetDtoAdapter: JsonAdapter<List<AudioAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioAssetDto::class.java),
      emptySet(), "audioAssets")

  /**
   * Serves both startTime and endTime, which must be present and non-null, while lastModifiedTime
   * uses the nullable adapter below and may be missing or null.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java,
      emptySet(), "startTime")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "lastModifiedTime")

  /**
   * Long::class.java is the primitive long type here, matching the non-null order property and the
   * primitive long slot in the reflective constructor lookup.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "order")

  /**
   * Looked up lazily on the first read that omits teaserAssets or audioAssets. Two threads may both resolve it,
   * but they get the same constructor, so the last write winning is harmless.
   */
  @Volatile
  @Suppress("UNCHECKED_CAST")
  private var constructorRef: Constructor<LiveEventDto>? = null

  /**
   * The capacity of 34 is exactly the length of the built text (21 + 12 + 1 characters), so the
   * builder never has to grow.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LiveEventDto").append(')') }

  /**
   * A required key present with a JSON null fails at once through unexpectedNull, which names both
   * the property and the JSON key. A required key that never appears fails only after endObject,
   * through missingProperty. When a key repeats, the later value overwrites the earlier one, but a
   * null in any occurrence of a required key still fails.
   */
  override fun fromJson(reader: JsonReader): LiveEventDto {
    var id: String? = null
    var slug: String? = null
    var title: String? = null
    var punchline: String? = null
    var description: String? = null
    var imageAssets: List<ImageAssetDto>? = null
    var teaserAssets: List<TeaserAssetDto>? = null
    var label: LabelDto? = null
    var visualIdentity: VisualIdentityDto? = null
    var channelId: String? = null
    var parentChannelSlug: String? = null
    var type: TypeDto? = null
    var productionNumber: String? = null
    var audioAssets: List<AudioAssetDto>? = null
    var startTime: OffsetDateTime? = null
    var endTime: OffsetDateTime? = null
    var lastModifiedTime: OffsetDateTime? = null
    var order: Long? = null
    // One bit per constructor parameter. A set bit makes the Kotlin default constructor use that
    // parameter's default. It starts as all ones, and only bits 6 (teaserAssets) and 13
    // (audioAssets), the defaulted parameters, are ever cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // On a match, selectName consumes the name and leaves the reader on its value, so each
      // branch reads exactly one value; on -1 the name is left unread, which is why that branch
      // calls skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "eventTitle", reader)
        3 -> punchline = nullableStringAdapter.fromJson(reader)
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> imageAssets = listOfImageAssetDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imageAssets", "imageAssets", reader)
        6 -> {
          teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null teaserAssets
          // reaches the constructor as null instead of being replaced by the default. Example: -1
          // (0xffffffff) and 0xffffffbf leaves 0xffffffbf.
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> label = nullableLabelDtoAdapter.fromJson(reader)
        8 -> visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
        9 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
            "channelId", reader)
        10 -> parentChannelSlug = nullableStringAdapter.fromJson(reader)
        11 -> type = typeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        12 -> productionNumber = nullableStringAdapter.fromJson(reader)
        13 -> {
          audioAssets = listOfAudioAssetDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioAssets", "audioAssets", reader)
          // audioAssets has a default value; clear its bit so the default is not applied.
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> startTime = offsetDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startTime", "startTime", reader)
        15 -> endTime = offsetDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endTime", "endTime", reader)
        16 -> lastModifiedTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        17 -> order = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The constructor choice waits until every key has been read, since keys may arrive in any
    // order. Example: an object with teaserAssets but no audioAssets ends with mask 0xffffffbf,
    // which differs from 0xffffdfbf, so the reflective branch runs and audioAssets takes its
    // declared default. With neither key the mask stays -1 and both defaults apply.
    reader.endObject()
    // 0xffffdfbf is all ones except bits 6 (0x40) and 13 (0x2000). Equality therefore means
    // teaserAssets and audioAssets were present, so the plain constructor can be called.
    // audioAssets!! cannot fail because the bit is only cleared after a non-null assignment.
    if (mask == 0xffffdfbf.toInt()) {
      // All parameters
      return LiveEventDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          title = title ?: throw Util.missingProperty("title", "eventTitle", reader),
          punchline = punchline,
          description = description,
          imageAssets = imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets",
              reader),
          teaserAssets = teaserAssets,
          label = label,
          visualIdentity = visualIdentity,
          channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          parentSlug = parentChannelSlug,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          productionNumber = productionNumber,
          audioAssets = audioAssets!!,
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          lastModifiedTime = lastModifiedTime,
          order = order ?: throw Util.missingProperty("order", "order", reader)
      )
    } else {
      // Reflective constructor call
      val localConstructor: Constructor<LiveEventDto> = this.constructorRef ?:
          LiveEventDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java, List::class.java,
          LabelDto::class.java, VisualIdentityDto::class.java, String::class.java, String::class.java,
          TypeDto::class.java,
          String::class.java, List::class.java, OffsetDateTime::class.java, OffsetDateTime::class.java,
          OffsetDateTime::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and a null marker follow the 18 values. Bit 6 or 13 is still set here, so the
      // teaserAssets or audioAssets argument (null) is replaced by its declared default.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          title ?: throw Util.missingProperty("title", "eventTitle", reader),
          punchline,
          description,
          imageAssets ?: throw Util.missingProperty("imageAssets", "imageAssets", reader),
          teaserAssets,
          label,
          visualIdentity,
          channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          parentChannelSlug,
          type ?: throw Util.missingProperty("type", "type", reader),
          productionNumber,
          audioAssets,
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          lastModifiedTime,
          order ?: throw Util.missingProperty("order", "order", reader),
          mask,
          null
      )
    }
  }

  /**
   * Writes all 18 keys in a fixed order. A null nullable property goes through its nullable
   * adapter as JSON null, which the writer drops unless it serializes nulls.
   */
  override fun toJson(writer: JsonWriter, value_: LiveEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    // The key is eventTitle while the property is title. It must match the options entry, or
    // fromJson would skip the written value as unknown and then fail on the missing title.
    writer.name("eventTitle")
    stringAdapter.toJson(writer, value_.title)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageAssets")
    listOfImageAssetDtoAdapter.toJson(writer, value_.imageAssets)
    // teaserAssets is written even when null, so a value read as an explicit null stays null on
    // the next read instead of reverting to the default, provided the writer serializes nulls.
    writer.name("teaserAssets")
    nullableListOfTeaserAssetDtoAdapter.toJson(writer, value_.teaserAssets)
    writer.name("label")
    nullableLabelDtoAdapter.toJson(writer, value_.label)
    writer.name("visualIdentity")
    nullableVisualIdentityDtoAdapter.toJson(writer, value_.visualIdentity)
    writer.name("channelId")
    stringAdapter.toJson(writer, value_.channelId)
    // Same pattern as eventTitle: the value comes from parentSlug and is written under the key
    // parentChannelSlug, which fromJson reads back.
    writer.name("parentChannelSlug")
    nullableStringAdapter.toJson(writer, value_.parentSlug)
    writer.name("type")
    typeDtoAdapter.toJson(writer, value_.type)
    writer.name("productionNumber")
    nullableStringAdapter.toJson(writer, value_.productionNumber)
    writer.name("audioAssets")
    listOfAudioAssetDtoAdapter.toJson(writer, value_.audioAssets)
    writer.name("startTime")
    offsetDateTimeAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    offsetDateTimeAdapter.toJson(writer, value_.endTime)
    writer.name("lastModifiedTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.lastModifiedTime)
    writer.name("order")
    longAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
