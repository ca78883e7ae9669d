/*
 * Converts Item objects to and from JSON objects through Moshi, delegating every property value to
 * a child adapter obtained once in the constructor. fromJson reads name/value pairs in any order
 * into nullable locals and records in a bit mask which defaulted properties appeared. It then
 * builds the Item through the primary constructor, or through a reflective defaults constructor
 * that is looked up once and cached. toJson writes all 32 properties back in one fixed order.
 * Adapter fields are set at construction, and only the cached constructor changes afterwards.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.dto.Series
import java.lang.reflect.Constructor

public class ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Item>() {
  /**
   * selectName returns the position of a name in this list, and fromJson's when branches match on
   * those positions, so reordering or inserting names here breaks the mapping unless the branches
   * are renumbered too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "learnId",
      "productionNumber", "slug", "type", "isFlowChannel", "title", "punchline", "description",
      "imageAssets", "durationMilliseconds", "offsetMilliseconds", "playedTime", "musicUrl",
      "presentationUrl", "trackId", "numberOfEpisodes", "series", "nextId", "channel", "eventTitle",
      "startTime", "endTime", "latestEpisodeStartTime", "sortLetter", "categories", "roles",
      "audioAssets", "isAvailableOnDemand", "progress", "favorite", "rectification")

  /**
   * One adapter instance serves every non-null String property (id, slug, title), and the name
   * passed in is only the first property that uses it; rejecting JSON null is left to the callers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Shared by every optional String property, so a JSON null here just leaves the local null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "learnId")

  private val itemTypeAdapter: JsonAdapter<ItemType> = moshi.adapter<ItemType>(ItemType::class.java,
      emptySet(), "type")

  /**
   * The boxed javaObjectType is requested so the adapter's type is Boolean? and can carry null;
   * isAvailableOnDemand uses the same instance.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "isFlowChannel")

  /**
   * The list type is built with Types.newParameterizedType because List<ImageAsset> has no class
   * literal of its own at runtime.
   */
  private val listOfImageAssetAdapter: JsonAdapter<List<ImageAsset>> =
      moshi.adapter<List<ImageAsset>>(Types.newParameterizedType(List::class.java,
      ImageAsset::class.java), emptySet(), "imageAssets")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "durationMilliseconds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType,
      emptySet(), "numberOfEpisodes")

  private val nullableSeriesAdapter: JsonAdapter<Series?> =
      moshi.adapter<Series>(Series::class.java, emptySet(), "series")

  private val nullableChannelAdapter: JsonAdapter<Channel?> =
      moshi.adapter<Channel>(Channel::class.java, emptySet(), "channel")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "categories")

  private val nullableListOfRolesAdapter: JsonAdapter<List<Roles>?> =
      moshi.adapter<List<Roles>>(Types.newParameterizedType(List::class.java, Roles::class.java),
      emptySet(), "roles")

  private val nullableListOfAudioAssetAdapter: JsonAdapter<List<AudioAsset>?> =
      moshi.adapter<List<AudioAsset>>(Types.newParameterizedType(List::class.java,
      AudioAsset::class.java), emptySet(), "audioAssets")

  private val nullableProgressAdapter: JsonAdapter<Progress?> =
      moshi.adapter<Progress>(Progress::class.java, emptySet(), "progress")

  private val nullableFavoriteAdapter: JsonAdapter<Favorite?> =
      moshi.adapter<Favorite>(Favorite::class.java, emptySet(), "favorite")

  private val nullableRectificationDTOAdapter: JsonAdapter<RectificationDTO?> =
      moshi.adapter<RectificationDTO>(RectificationDTO::class.java, emptySet(), "rectification")

  @Volatile
  private var constructorRef: Constructor<Item>? = null

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Item").append(')') }

  /**
   * A property missing from the JSON and a property given as JSON null both leave its local null;
   * only the mask tells them apart for the properties that have defaults.
   */
  public override fun fromJson(reader: JsonReader): Item {
    // Each cleared bit marks a property with a default value that was present in the JSON.
    var mask0 = -1
    // Locals stay null until their name is read; a name that appears twice is simply overwritten,
    // so the last value wins.
    var id: String? = null
    var learnId: String? = null
    var productionNumber: String? = null
    var slug: String? = null
    var type: ItemType? = null
    var isFlowChannel: Boolean? = null
    var title: String? = null
    var punchline: String? = null
    var description: String? = null
    var imageAssets: List<ImageAsset>? = null
    var durationMilliseconds: Long? = null
    var offsetMilliseconds: Long? = null
    var playedTime: String? = null
    var musicUrl: String? = null
    var presentationUrl: String? = null
    var trackId: String? = null
    var numberOfEpisodes: Int? = null
    var series: Series? = null
    var nextId: String? = null
    var channel: Channel? = null
    var eventTitle: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var latestEpisodeStartTime: String? = null
    var sortLetter: String? = null
    var categories: List<String>? = null
    var roles: List<Roles>? = null
    var audioAssets: List<AudioAsset>? = null
    var isAvailableOnDemand: Boolean? = null
    var progress: Progress? = null
    var favorite: Favorite? = null
    var rectification: RectificationDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 means the name is not in options.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // The cleared bit's position equals the parameter's position in the constructor: id is
          // parameter 0, so bit 0 (value 1).
          mask0 = mask0 and 1.inv()
        }
        // learnId is parameter 1 but clears no bit, so it has no default and an absent learnId
        // stays null.
        1 -> learnId = nullableStringAdapter.fromJson(reader)
        2 -> {
          productionNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and 8.inv()
        }
        // type has no default and no mask bit: JSON null fails here, and an absent type fails
        // later with missingProperty.
        4 -> type = itemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        5 -> isFlowChannel = nullableBooleanAdapter.fromJson(reader)
        6 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        7 -> punchline = nullableStringAdapter.fromJson(reader)
        8 -> description = nullableStringAdapter.fromJson(reader)
        9 -> {
          imageAssets = listOfImageAssetAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageAssets", "imageAssets", reader)
          // imageAssets is parameter 9, so it clears bit 9 (0x200 = 512).
          mask0 = mask0 and 0x200.inv()
        }
        // Optional values go straight into their locals with no mask bookkeeping, because these
        // parameters have no defaults to choose between.
        10 -> durationMilliseconds = nullableLongAdapter.fromJson(reader)
        11 -> offsetMilliseconds = nullableLongAdapter.fromJson(reader)
        12 -> playedTime = nullableStringAdapter.fromJson(reader)
        13 -> musicUrl = nullableStringAdapter.fromJson(reader)
        14 -> presentationUrl = nullableStringAdapter.fromJson(reader)
        15 -> trackId = nullableStringAdapter.fromJson(reader)
        16 -> numberOfEpisodes = nullableIntAdapter.fromJson(reader)
        17 -> series = nullableSeriesAdapter.fromJson(reader)
        18 -> nextId = nullableStringAdapter.fromJson(reader)
        19 -> channel = nullableChannelAdapter.fromJson(reader)
        20 -> eventTitle = nullableStringAdapter.fromJson(reader)
        21 -> startTime = nullableStringAdapter.fromJson(reader)
        22 -> endTime = nullableStringAdapter.fromJson(reader)
        23 -> latestEpisodeStartTime = nullableStringAdapter.fromJson(reader)
        24 -> sortLetter = nullableStringAdapter.fromJson(reader)
        25 -> categories = nullableListOfStringAdapter.fromJson(reader)
        26 -> roles = nullableListOfRolesAdapter.fromJson(reader)
        27 -> audioAssets = nullableListOfAudioAssetAdapter.fromJson(reader)
        28 -> isAvailableOnDemand = nullableBooleanAdapter.fromJson(reader)
        29 -> progress = nullableProgressAdapter.fromJson(reader)
        30 -> favorite = nullableFavoriteAdapter.fromJson(reader)
        31 -> rectification = nullableRectificationDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so unknown
          // fields of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    // endObject requires the reader to be at the object's closing brace, which the hasNext loop
    // guarantees.
    reader.endObject()
    // -526 is -1 with bits 0, 2, 3 and 9 cleared (-1 - 1 - 4 - 8 - 512), so it holds only when id,
    // productionNumber, slug and imageAssets were all read, which makes the casts to non-null
    // types below hold.
    if (mask0 == -526) {
      // All properties with defaults were present, so the primary constructor can be used.
      return Item(
        id = id as String,
        learnId = learnId,
        productionNumber = productionNumber,
        slug = slug as String,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        isFlowChannel = isFlowChannel,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        punchline = punchline,
        description = description,
        imageAssets = imageAssets as List<ImageAsset>,
        durationMilliseconds = durationMilliseconds,
        offsetMilliseconds = offsetMilliseconds,
        playedTime = playedTime,
        musicUrl = musicUrl,
        presentationUrl = presentationUrl,
        trackId = trackId,
        numberOfEpisodes = numberOfEpisodes,
        series = series,
        nextId = nextId,
        channel = channel,
        eventTitle = eventTitle,
        startTime = startTime,
        endTime = endTime,
        latestEpisodeStartTime = latestEpisodeStartTime,
        sortLetter = sortLetter,
        categories = categories,
        roles = roles,
        audioAssets = audioAssets,
        isAvailableOnDemand = isAvailableOnDemand,
        progress = progress,
        favorite = favorite,
        rectification = rectification
      )
    }
    // Use the synthetic defaults constructor so absent properties get their default values.
    val localConstructor: Constructor<Item> = this.constructorRef
        ?: Item::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, ItemType::class.java, Boolean::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, List::class.java,
        Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
        Series::class.java, String::class.java, Channel::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        List::class.java, List::class.java, List::class.java, Boolean::class.javaObjectType,
        Progress::class.java, Favorite::class.java, RectificationDTO::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The parameter types are the 32 property types in declaration order, then the Int mask
        // and the marker type that the Kotlin compiler appends to a defaults constructor; changing
        // Item's constructor requires matching this list.
        this.constructorRef = it }
    // Set mask bits tell the constructor which arguments to replace with defaults. For example,
    // JSON without slug gives mask0 = -1 - 1 - 4 - 512 = -518, so bit 3 stays set, the null slug
    // passed here is ignored and slug takes its default.
    return localConstructor.newInstance(
      id,
      learnId,
      productionNumber,
      slug,
      type ?: throw Util.missingProperty("type", "type", reader),
      isFlowChannel,
      title ?: throw Util.missingProperty("title", "title", reader),
      punchline,
      description,
      imageAssets,
      durationMilliseconds,
      offsetMilliseconds,
      playedTime,
      musicUrl,
      presentationUrl,
      trackId,
      numberOfEpisodes,
      series,
      nextId,
      channel,
      eventTitle,
      startTime,
      endTime,
      latestEpisodeStartTime,
      sortLetter,
      categories,
      roles,
      audioAssets,
      isAvailableOnDemand,
      progress,
      favorite,
      rectification,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Each property is written as a name followed by its child adapter's output, in the same order
   * as options; whether a null value appears as null or is dropped depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Item?) {
    if (value_ == null) {
      // A top-level null cannot be written as an Item; nullSafe() wraps this adapter to emit JSON
      // null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("learnId")
    nullableStringAdapter.toJson(writer, value_.learnId)
    writer.name("productionNumber")
    nullableStringAdapter.toJson(writer, value_.productionNumber)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("type")
    itemTypeAdapter.toJson(writer, value_.type)
    writer.name("isFlowChannel")
    nullableBooleanAdapter.toJson(writer, value_.isFlowChannel)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageAssets")
    // imageAssets uses the non-nullable list adapter, matching its non-null type in Item.
    listOfImageAssetAdapter.toJson(writer, value_.imageAssets)
    writer.name("durationMilliseconds")
    nullableLongAdapter.toJson(writer, value_.durationMilliseconds)
    writer.name("offsetMilliseconds")
    nullableLongAdapter.toJson(writer, value_.offsetMilliseconds)
    writer.name("playedTime")
    nullableStringAdapter.toJson(writer, value_.playedTime)
    writer.name("musicUrl")
    nullableStringAdapter.toJson(writer, value_.musicUrl)
    writer.name("presentationUrl")
    nullableStringAdapter.toJson(writer, value_.presentationUrl)
    writer.name("trackId")
    nullableStringAdapter.toJson(writer, value_.trackId)
    writer.name("numberOfEpisodes")
    nullableIntAdapter.toJson(writer, value_.numberOfEpisodes)
    writer.name("series")
    nullableSeriesAdapter.toJson(writer, value_.series)
    writer.name("nextId")
    nullableStringAdapter.toJson(writer, value_.nextId)
    writer.name("channel")
    nullableChannelAdapter.toJson(writer, value_.channel)
    writer.name("eventTitle")
    nullableStringAdapter.toJson(writer, value_.eventTitle)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("latestEpisodeStartTime")
    nullableStringAdapter.toJson(writer, value_.latestEpisodeStartTime)
    writer.name("sortLetter")
    nullableStringAdapter.toJson(writer, value_.sortLetter)
    writer.name("categories")
    nullableListOfStringAdapter.toJson(writer, value_.categories)
    writer.name("roles")
    nullableListOfRolesAdapter.toJson(writer, value_.roles)
    writer.name("audioAssets")
    nullableListOfAudioAssetAdapter.toJson(writer, value_.audioAssets)
    writer.name("isAvailableOnDemand")
    nullableBooleanAdapter.toJson(writer, value_.isAvailableOnDemand)
    writer.name("progress")
    nullableProgressAdapter.toJson(writer, value_.progress)
    writer.name("favorite")
    nullableFavoriteAdapter.toJson(writer, value_.favorite)
    writer.name("rectification")
    nullableRectificationDTOAdapter.toJson(writer, value_.rectification)
    // endObject closes the object opened by beginObject, so every property write must stay between
    // these two calls.
    writer.endObject()
  }
}
