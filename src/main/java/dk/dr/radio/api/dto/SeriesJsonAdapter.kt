/*
 * Converts Series to and from JSON objects for Moshi. fromJson matches each name against options,
 * reads the value through a per-type delegate adapter obtained once from the Moshi instance, and
 * builds Series only after the object is closed. Series is built through its normal constructor
 * when imageAssets was present, and otherwise through a reflectively found constructor that
 * applies the default. toJson writes all twenty fields in declaration order, and whether nulls
 * appear depends on the writer's serializeNulls setting. The cached constructor is the only state
 * that outlives a call.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.Favorite
import dk.dr.radio.api.model.ImageAsset
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved here, so construction throws if moshi has no adapter for
 * ImageAsset, Channel or Favorite.
 */
class SeriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Series>() {
  /**
   * A name's position in this list is the index selectName returns, and the when branches in
   * fromJson are numbered to match, e.g. "imageAssets" is 6. Reordering or inserting a name means
   * renumbering those branches and the mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "id", "slug", "type",
      "punchline", "description", "imageAssets", "learnId", "sortLetter", "channel", "categories",
      "numberOfEpisodes", "numberOfSeasons", "presentationType", "groupingType",
      "latestEpisodeStartTime", "presentationUrl", "podcastUrl", "facebookUrl", "favorite")

  /**
   * Shared by title, id and type, whose null results fromJson rejects. The last argument only
   * labels the field in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Serves every optional string field, not just slug; the "slug" label only affects error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "slug")

  /**
   * The parameterized List<ImageAsset> type lets Moshi resolve an element adapter. fromJson turns
   * a null result into an error because the property is non-null.
   */
  private val listOfImageAssetAdapter: JsonAdapter<List<ImageAsset>> =
      moshi.adapter<List<ImageAsset>>(Types.newParameterizedType(List::class.java,
      ImageAsset::class.java), emptySet(), "imageAssets")

  private val nullableChannelAdapter: JsonAdapter<Channel?> =
      moshi.adapter<Channel?>(Channel::class.java, emptySet(), "channel")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "categories")

  /**
   * Int::class.javaObjectType requests boxed Integer so a JSON null comes back as null; used for
   * both episode and season counts.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "numberOfEpisodes")

  private val nullableFavoriteAdapter: JsonAdapter<Favorite?> =
      moshi.adapter<Favorite?>(Favorite::class.java, emptySet(), "favorite")

  @Volatile
  private var constructorRef: Constructor<Series>? = null

  /**
   * 28 is exactly the length of "GeneratedJsonAdapter(Series)".
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Series").append(')') }

  /**
   * Every field goes into a local first, because JSON order is arbitrary and required-field checks
   * can only run once the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): Series {
    var title: String? = null
    var id: String? = null
    var slug: String? = null
    var type: String? = null
    var punchline: String? = null
    var description: String? = null
    var imageAssets: List<ImageAsset>? = null
    var learnId: String? = null
    var sortLetter: String? = null
    var channel: Channel? = null
    var categories: List<String>? = null
    var numberOfEpisodes: Int? = null
    var numberOfSeasons: Int? = null
    var presentationType: String? = null
    var groupingType: String? = null
    var latestEpisodeStartTime: String? = null
    var presentationUrl: String? = null
    var podcastUrl: String? = null
    var facebookUrl: String? = null
    var favorite: Favorite? = null
    // Bit 6 (0x40) is the imageAssets parameter. Starting at -1 leaves every bit set, which means
    // "use the default", until the field is actually read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted name yields -1. A duplicate key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once with the reader's path. An
          // absent field is only caught after the loop.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> slug = nullableStringAdapter.fromJson(reader)
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        4 -> punchline = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> {
          imageAssets = listOfImageAssetAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imageAssets", "imageAssets", reader)
          // Clears only bit 6: -1 and 0xffffffbf gives 0xffffffbf, which the check after the loop
          // reads as "imageAssets supplied".
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> learnId = nullableStringAdapter.fromJson(reader)
        8 -> sortLetter = nullableStringAdapter.fromJson(reader)
        9 -> channel = nullableChannelAdapter.fromJson(reader)
        10 -> categories = nullableListOfStringAdapter.fromJson(reader)
        11 -> numberOfEpisodes = nullableIntAdapter.fromJson(reader)
        12 -> numberOfSeasons = nullableIntAdapter.fromJson(reader)
        13 -> presentationType = nullableStringAdapter.fromJson(reader)
        14 -> groupingType = nullableStringAdapter.fromJson(reader)
        15 -> latestEpisodeStartTime = nullableStringAdapter.fromJson(reader)
        16 -> presentationUrl = nullableStringAdapter.fromJson(reader)
        17 -> podcastUrl = nullableStringAdapter.fromJson(reader)
        18 -> facebookUrl = nullableStringAdapter.fromJson(reader)
        19 -> favorite = nullableFavoriteAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so the loop resumes at the next
          // name. It throws instead if the reader has failOnUnknown enabled.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader is positioned after this object.
    reader.endObject()
    // Equal only when imageAssets was read, so every value is known. The !! below relies on that
    // branch having assigned a non-null list.
    if (mask0 == 0xffffffbf.toInt()) {
      // We've got all constructor arguments, so it's faster to call the constructor directly
      return Series(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        slug = slug,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        punchline = punchline,
        description = description,
        imageAssets = imageAssets!!,
        learnId = learnId,
        sortLetter = sortLetter,
        channel = channel,
        categories = categories,
        numberOfEpisodes = numberOfEpisodes,
        numberOfSeasons = numberOfSeasons,
        presentationType = presentationType,
        groupingType = groupingType,
        latestEpisodeStartTime = latestEpisodeStartTime,
        presentationUrl = presentationUrl,
        podcastUrl = podcastUrl,
        facebookUrl = facebookUrl,
        favorite = favorite
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor to consume DEFAULT_CONSTRUCTOR_MARKER
      val localConstructor = this.constructorRef ?:
          Series::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java, Channel::class.java,
          List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Favorite::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The looked-up signature is the twenty property types in declaration order plus the Int
          // mask and the marker. Any change to Series's properties must be mirrored there.
          this.constructorRef = it
        }
      // mask0 still has bit 6 set, so the null imageAssets is replaced by emptyList(), and the
      // trailing null fills the marker parameter. Missing title, id or type still throw before the
      // call.
      return localConstructor.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        id ?: throw Util.missingProperty("id", "id", reader),
        slug,
        type ?: throw Util.missingProperty("type", "type", reader),
        punchline,
        description,
        imageAssets,
        learnId,
        sortLetter,
        channel,
        categories,
        numberOfEpisodes,
        numberOfSeasons,
        presentationType,
        groupingType,
        latestEpisodeStartTime,
        presentationUrl,
        podcastUrl,
        facebookUrl,
        favorite,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Output order is fixed by these calls, not by the order the JSON was read in. Each name call
   * must be followed by exactly one value, which the delegate writes, even for null fields.
   */
  override fun toJson(writer: JsonWriter, value_: Series?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageAssets")
    // imageAssets is always emitted, as an empty array when there are no assets, since the
    // property cannot be null.
    listOfImageAssetAdapter.toJson(writer, value_.imageAssets)
    writer.name("learnId")
    nullableStringAdapter.toJson(writer, value_.learnId)
    writer.name("sortLetter")
    nullableStringAdapter.toJson(writer, value_.sortLetter)
    writer.name("channel")
    nullableChannelAdapter.toJson(writer, value_.channel)
    writer.name("categories")
    nullableListOfStringAdapter.toJson(writer, value_.categories)
    writer.name("numberOfEpisodes")
    nullableIntAdapter.toJson(writer, value_.numberOfEpisodes)
    writer.name("numberOfSeasons")
    nullableIntAdapter.toJson(writer, value_.numberOfSeasons)
    writer.name("presentationType")
    nullableStringAdapter.toJson(writer, value_.presentationType)
    writer.name("groupingType")
    nullableStringAdapter.toJson(writer, value_.groupingType)
    writer.name("latestEpisodeStartTime")
    nullableStringAdapter.toJson(writer, value_.latestEpisodeStartTime)
    writer.name("presentationUrl")
    nullableStringAdapter.toJson(writer, value_.presentationUrl)
    writer.name("podcastUrl")
    nullableStringAdapter.toJson(writer, value_.podcastUrl)
    writer.name("facebookUrl")
    nullableStringAdapter.toJson(writer, value_.facebookUrl)
    writer.name("favorite")
    nullableFavoriteAdapter.toJson(writer, value_.favorite)
    // Closes the object opened by beginObject; the writer throws if the name and value calls above
    // are left unbalanced.
    writer.endObject()
  }
}
