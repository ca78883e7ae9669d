/*
 * Converts ChannelDto to and from JSON with Moshi, using one delegate adapter per field type that
 * the Moshi instance supplies once, at construction. fromJson reads keys in any order into local
 * variables and requires title, id, slug and isDistrict. It also keeps a bit mask of whether
 * imageAssets and audioAssets were read, because only those two fall back to declared defaults.
 * When both were read it calls the constructor directly; otherwise it calls the defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes the same eighteen
 * keys in order, so channelLogos and parentChannelSlug map to imageAssets and parentSlug both
 * ways.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelDto>() {
  /**
   * Each name's position here is the index selectName returns in fromJson, so this order must
   * match the when branches; for example "colors" is index 9. "channelLogos" and
   * "parentChannelSlug" are JSON keys whose constructor parameters are imageAssets and parentSlug.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "id", "slug",
      "description", "punchline", "channelLogos", "visualIdentity", "label", "teaserAssets",
      "colors", "districtName",
      "isDistrict", "audioAssets", "isFlowChannel", "forceSchedule", "districts",
      "parentChannelSlug", "order")

  /**
   * The third argument only names the field in the error thrown if no adapter can be built for the
   * type. This one String adapter also reads id and slug, and the check after each read rejects a
   * JSON null for any of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
      emptySet(), "imageAssets")

  private val nullableVisualIdentityDtoAdapter: JsonAdapter<VisualIdentityDto?> =
      moshi.adapter(VisualIdentityDto::class.java, emptySet(), "visualIdentity")

  private val nullableLabelDtoAdapter: JsonAdapter<SpotDto.LabelDto?> =
      moshi.adapter(SpotDto.LabelDto::class.java, emptySet(), "label")

  private val nullableListOfTeaserAssetDtoAdapter: JsonAdapter<List<TeaserAssetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserAssetDto::class.java),
      emptySet(), "teaserAssets")

  private val nullableChannelColorsDtoAdapter: JsonAdapter<ChannelColorsDto?> =
      moshi.adapter(ChannelColorsDto::class.java, emptySet(), "colors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isDistrict")

  private val listOfAudioAssetDtoAdapter: JsonAdapter<List<AudioAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioAssetDto::class.java),
      emptySet(), "audioAssets")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null;
   * booleanAdapter above uses the primitive type for the non-null isDistrict, and
   * nullableLongAdapter is boxed the same way.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isFlowChannel")

  private val nullableListOfChannelDtoAdapter: JsonAdapter<List<ChannelDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChannelDto::class.java),
      emptySet(), "districts")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "order")

  @Volatile
  private var constructorRef: Constructor<ChannelDto>? = null

  /**
   * The capacity 32 is the exact length of "GeneratedJsonAdapter(ChannelDto)".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ChannelDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelDto {
    // Each field starts null so that a missing key can be told apart from a read value. Required
    // fields still null fail in missingProperty after the object ends, and optional ones reach the
    // constructor as null.
    var title: String? = null
    var id: String? = null
    var slug: String? = null
    var description: String? = null
    var punchline: String? = null
    var channelLogos: List<ImageAssetDto>? = null
    var visualIdentity: VisualIdentityDto? = null
    var label: SpotDto.LabelDto? = null
    var teaserAssets: List<TeaserAssetDto>? = null
    var colors: ChannelColorsDto? = null
    var districtName: String? = null
    var isDistrict: Boolean? = null
    var audioAssets: List<AudioAssetDto>? = null
    var isFlowChannel: Boolean? = null
    var forceSchedule: Boolean? = null
    var districts: List<ChannelDto>? = null
    var parentChannelSlug: String? = null
    var order: Long? = null
    // Every bit starts set. A set bit makes the defaults constructor use the declared default for
    // the parameter at that index. Bit 5 is imageAssets and bit 12 is audioAssets, the only two
    // parameters tracked here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 for a key not
      // in the list. A key that appears twice is read twice and the later value wins.
      when (reader.selectName(options)) {
        0 -> {
          // title
          title = stringAdapter.fromJson(reader)
          // Util.unexpectedNull throws a JsonDataException naming the property and the JSON key.
          // It covers a key that is present with a null value; a key that is absent is handled
          // after the loop.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          // id
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        2 -> {
          // slug
          slug = stringAdapter.fromJson(reader)
          if (slug == null) {
            throw Util.unexpectedNull("slug", "slug", reader)
          }
        }
        3 -> {
          // description
          description = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // punchline
          punchline = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // channelLogos
          channelLogos = listOfImageAssetDtoAdapter.fromJson(reader)
          if (channelLogos == null) {
            throw Util.unexpectedNull("imageAssets", "channelLogos", reader)
          }
          // Clearing bit 5 records that imageAssets was supplied, so its declared default is not
          // used. This runs only after the null check, so a JSON null never clears the bit.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // visualIdentity
          visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
        }
        7 -> {
          // label
          label = nullableLabelDtoAdapter.fromJson(reader)
        }
        8 -> {
          // teaserAssets
          teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
        }
        9 -> {
          // colors
          colors = nullableChannelColorsDtoAdapter.fromJson(reader)
        }
        10 -> {
          // districtName
          districtName = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          // isDistrict
          isDistrict = booleanAdapter.fromJson(reader)
          if (isDistrict == null) {
            throw Util.unexpectedNull("isDistrict", "isDistrict", reader)
          }
        }
        12 -> {
          // audioAssets
          audioAssets = listOfAudioAssetDtoAdapter.fromJson(reader)
          if (audioAssets == null) {
            throw Util.unexpectedNull("audioAssets", "audioAssets", reader)
          }
          // 0xffffefff is every bit except bit 12, so the declared default for audioAssets is not
          // used.
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // isFlowChannel
          isFlowChannel = nullableBooleanAdapter.fromJson(reader)
        }
        14 -> {
          // forceSchedule
          forceSchedule = nullableBooleanAdapter.fromJson(reader)
        }
        15 -> {
          // districts
          districts = nullableListOfChannelDtoAdapter.fromJson(reader)
        }
        16 -> {
          // parentChannelSlug
          parentChannelSlug = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
          // order
          order = nullableLongAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffefdf is -1 with bits 5 and 12 cleared. It means channelLogos and audioAssets were both
    // present and non-null, so the casts below cannot fail and no default is needed.
    if (mask0 == 0xffffefdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChannelDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        description = description,
        punchline = punchline,
        imageAssets = channelLogos as List<ImageAssetDto>,
        visualIdentity = visualIdentity,
        label = label,
        teaserAssets = teaserAssets,
        colors = colors,
        districtName = districtName,
        isDistrict = isDistrict ?: throw Util.missingProperty("isDistrict", "isDistrict", reader),
        audioAssets = audioAssets as List<AudioAssetDto>,
        isFlowChannel = isFlowChannel,
        forceSchedule = forceSchedule,
        districts = districts,
        parentSlug = parentChannelSlug,
        order = order
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, using a cached lookup
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // Example: JSON with channelLogos but no audioAssets leaves mask0 at 0xffffffdf, which fails
      // the equality test above and lands here; bit 12, still set, tells the constructor to use
      // the audioAssets default.
      if (localConstructor == null) {
        // The parameter types must match ChannelDto's constructor in order. Non-null isDistrict is
        // the primitive boolean, nullable Boolean and Long are boxed, and the last two are the Int
        // mask and the marker type. Any change to ChannelDto's parameters needs the same change
        // here, or getDeclaredConstructor throws NoSuchMethodException.
        localConstructor = ChannelDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, VisualIdentityDto::class.java, SpotDto.LabelDto::class.java,
            List::class.java, ChannelColorsDto::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, List::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, List::class.java, String::class.java, Long::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Arguments follow the lookup's order. channelLogos and audioAssets may be null here, and
      // the constructor replaces them with their defaults because their bits in mask0 are still
      // set. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          description, 
          punchline, 
          channelLogos, 
          visualIdentity, 
          label,
          teaserAssets,
          colors, 
          districtName,
          isDistrict ?: throw Util.missingProperty("isDistrict", "isDistrict", reader),
          audioAssets, 
          isFlowChannel,
          forceSchedule, 
          districts, 
          parentChannelSlug, 
          order, 
          mask0, 
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChannelDto?) {
    if (value_ == null) {
      // A null ChannelDto is refused here; wrapping this adapter with nullSafe() makes it write a
      // JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("description")
    // For a null optional value, the writer's serializeNulls setting decides whether the name and
    // a null appear in the output.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("channelLogos")
    listOfImageAssetDtoAdapter.toJson(writer, value_.imageAssets)
    writer.name("visualIdentity")
    nullableVisualIdentityDtoAdapter.toJson(writer, value_.visualIdentity)
    writer.name("label")
    nullableLabelDtoAdapter.toJson(writer, value_.label)
    writer.name("teaserAssets")
    nullableListOfTeaserAssetDtoAdapter.toJson(writer, value_.teaserAssets)
    writer.name("colors")
    nullableChannelColorsDtoAdapter.toJson(writer, value_.colors)
    writer.name("districtName")
    nullableStringAdapter.toJson(writer, value_.districtName)
    writer.name("isDistrict")
    booleanAdapter.toJson(writer, value_.isDistrict)
    writer.name("audioAssets")
    listOfAudioAssetDtoAdapter.toJson(writer, value_.audioAssets)
    writer.name("isFlowChannel")
    nullableBooleanAdapter.toJson(writer, value_.isFlowChannel)
    writer.name("forceSchedule")
    nullableBooleanAdapter.toJson(writer, value_.forceSchedule)
    writer.name("districts")
    nullableListOfChannelDtoAdapter.toJson(writer, value_.districts)
    writer.name("parentChannelSlug")
    nullableStringAdapter.toJson(writer, value_.parentSlug)
    writer.name("order")
    nullableLongAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
