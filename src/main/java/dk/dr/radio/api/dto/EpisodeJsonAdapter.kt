/*
 * Converts between a JSON object and an Episode, reading with fromJson and writing with toJson.
 * Construction asks the given Moshi for one delegate adapter per distinct property type. fromJson
 * routes each JSON name through options to the matching delegate and holds the values in locals
 * until the object ends, then builds the Episode. Only audioAssets is tracked in a bit mask. An
 * object that lacks it goes through a defaults constructor found by reflection and cached in
 * constructorRef after the first lookup.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.api.model.Progress
import dk.dr.radio.api.model.RectificationDTO
import java.lang.reflect.Constructor

class EpisodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Episode>() {
  /**
   * selectName returns a name's position in this list, so this order must match the branch numbers
   * in fromJson: 0 is id, 22 is audioAssets, 24 is isAvailableOnDemand. A name not in the list
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "type", "title",
      "punchline", "description", "imageAssets", "learnId", "durationMilliseconds", "categories",
      "productionNumber", "episodeNumber", "seasonNumber", "startTime", "endTime",
      "presentationUrl", "order", "nextId", "previousId", "series", "channel", "rectification",
      "audioAssets", "progress", "isAvailableOnDemand")

  /**
   * Shared by id, slug, type and title. It returns null for a JSON null, which fromJson turns into
   * an error for these four. The trailing name only labels a failure to build the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This one adapter serves every optional string property, not only punchline.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "punchline")

  private val nullableListOfImageAssetAdapter: JsonAdapter<List<ImageAsset>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageAsset::class.java),
      emptySet(), "imageAssets")

  /**
   * javaObjectType asks for a boxed Long so that a JSON null can come back as null; order reuses
   * this adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "durationMilliseconds")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "episodeNumber")

  private val nullableSeriesAdapter: JsonAdapter<Series?> = moshi.adapter(Series::class.java,
      emptySet(), "series")

  private val nullableChannelAdapter: JsonAdapter<Channel?> = moshi.adapter(Channel::class.java,
      emptySet(), "channel")

  private val nullableRectificationDTOAdapter: JsonAdapter<RectificationDTO?> =
      moshi.adapter(RectificationDTO::class.java, emptySet(), "rectification")

  /**
   * Typed as non-null, so fromJson rejects a JSON null for audioAssets instead of storing it.
   */
  private val listOfAudioAssetAdapter: JsonAdapter<List<AudioAsset>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioAsset::class.java), emptySet(),
      "audioAssets")

  private val nullableProgressAdapter: JsonAdapter<Progress?> = moshi.adapter(Progress::class.java,
      emptySet(), "progress")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAvailableOnDemand")

  /**
   * Set by the first fromJson call that needs the defaults constructor and reused after that.
   * Volatile makes a stored value visible to other threads. Two first calls at once may both look
   * it up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Episode>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Episode)"

  /**
   * Reads one JSON object. Each local starts as null, meaning not seen, and a repeated name
   * overwrites the earlier value. Required properties fail with unexpectedNull on an explicit JSON
   * null and with missingProperty if they never appear.
   */
  override fun fromJson(reader: JsonReader): Episode {
    var id: String? = null
    var slug: String? = null
    var type: String? = null
    var title: String? = null
    var punchline: String? = null
    var description: String? = null
    var imageAssets: List<ImageAsset>? = null
    var learnId: String? = null
    var durationMilliseconds: Long? = null
    var categories: List<String>? = null
    var productionNumber: String? = null
    var episodeNumber: Int? = null
    var seasonNumber: Int? = null
    var startTime: String? = null
    var endTime: String? = null
    var presentationUrl: String? = null
    var order: Long? = null
    var nextId: String? = null
    var previousId: String? = null
    var series: Series? = null
    var channel: Channel? = null
    var rectification: RectificationDTO? = null
    var audioAssets: List<AudioAsset>? = null
    var progress: Progress? = null
    var isAvailableOnDemand: Boolean? = null
    // Bit i stands for constructor parameter i, and a set bit asks for that parameter's default.
    // Starting at -1 sets every bit, and only bit 22 (audioAssets) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws at once; an absent id is caught only after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> punchline = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> imageAssets = nullableListOfImageAssetAdapter.fromJson(reader)
        7 -> learnId = nullableStringAdapter.fromJson(reader)
        8 -> durationMilliseconds = nullableLongAdapter.fromJson(reader)
        9 -> categories = nullableListOfStringAdapter.fromJson(reader)
        10 -> productionNumber = nullableStringAdapter.fromJson(reader)
        11 -> episodeNumber = nullableIntAdapter.fromJson(reader)
        12 -> seasonNumber = nullableIntAdapter.fromJson(reader)
        13 -> startTime = nullableStringAdapter.fromJson(reader)
        14 -> endTime = nullableStringAdapter.fromJson(reader)
        15 -> presentationUrl = nullableStringAdapter.fromJson(reader)
        16 -> order = nullableLongAdapter.fromJson(reader)
        17 -> nextId = nullableStringAdapter.fromJson(reader)
        18 -> previousId = nullableStringAdapter.fromJson(reader)
        19 -> series = nullableSeriesAdapter.fromJson(reader)
        20 -> channel = nullableChannelAdapter.fromJson(reader)
        21 -> rectification = nullableRectificationDTOAdapter.fromJson(reader)
        22 -> {
          // audioAssets is non-null.
          audioAssets = listOfAudioAssetAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audioAssets", "audioAssets", reader)
          // Clears bit 22. For example, -1 and 0xffbfffff gives 0xffbfffff, which is every bit set
          // except 0x400000, the value the check after the loop compares against.
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> progress = nullableProgressAdapter.fromJson(reader)
        24 -> isAvailableOnDemand = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when audioAssets was read. JSON with id, slug, type, title and audioAssets takes
    // this branch. The same JSON without audioAssets leaves mask0 at -1 and goes to the else
    // branch, where Episode's own default fills audioAssets.
    if (mask0 == 0xffbfffff.toInt()) {
      // All parameters with defaults are present.
      return Episode(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          punchline = punchline,
          description = description,
          imageAssets = imageAssets,
          learnId = learnId,
          durationMilliseconds = durationMilliseconds,
          categories = categories,
          productionNumber = productionNumber,
          episodeNumber = episodeNumber,
          seasonNumber = seasonNumber,
          startTime = startTime,
          endTime = endTime,
          presentationUrl = presentationUrl,
          order = order,
          nextId = nextId,
          previousId = previousId,
          series = series,
          channel = channel,
          rectification = rectification,
          audioAssets = audioAssets ?: emptyList(),
          progress = progress,
          isAvailableOnDemand = isAvailableOnDemand
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Episode> = this.constructorRef ?:
          Episode::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, String::class.java, Long::class.javaObjectType, List::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
          String::class.java, String::class.java, Series::class.java, Channel::class.java,
          RectificationDTO::class.java, List::class.java, Progress::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also {
        // Caches the constructor so later reads skip the reflective lookup. The type list above
        // must mirror Episode's parameters in order, using boxed types for the nullable numbers
        // and Boolean, followed by the int mask and the marker type. Any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        this.constructorRef = it
      }
      // Passes every collected value plus mask0. With bit 22 still set, the constructor ignores
      // the null audioAssets and uses Episode's default. The four required strings are still
      // checked here first.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          punchline,
          description,
          imageAssets,
          learnId,
          durationMilliseconds,
          categories,
          productionNumber,
          episodeNumber,
          seasonNumber,
          startTime,
          endTime,
          presentationUrl,
          order,
          nextId,
          previousId,
          series,
          channel,
          rectification,
          audioAssets,
          progress,
          isAvailableOnDemand,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property under the same names that fromJson reads, in constructor order. Nullable
   * properties go to their adapters even when null. Whether a null entry appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Episode?) {
    if (value_ == null) {
      // A null Episode is refused here; wrapping this adapter with nullSafe() writes a JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageAssets")
    nullableListOfImageAssetAdapter.toJson(writer, value_.imageAssets)
    writer.name("learnId")
    nullableStringAdapter.toJson(writer, value_.learnId)
    writer.name("durationMilliseconds")
    nullableLongAdapter.toJson(writer, value_.durationMilliseconds)
    writer.name("categories")
    nullableListOfStringAdapter.toJson(writer, value_.categories)
    writer.name("productionNumber")
    nullableStringAdapter.toJson(writer, value_.productionNumber)
    writer.name("episodeNumber")
    nullableIntAdapter.toJson(writer, value_.episodeNumber)
    writer.name("seasonNumber")
    nullableIntAdapter.toJson(writer, value_.seasonNumber)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("presentationUrl")
    nullableStringAdapter.toJson(writer, value_.presentationUrl)
    writer.name("order")
    nullableLongAdapter.toJson(writer, value_.order)
    writer.name("nextId")
    nullableStringAdapter.toJson(writer, value_.nextId)
    writer.name("previousId")
    nullableStringAdapter.toJson(writer, value_.previousId)
    writer.name("series")
    nullableSeriesAdapter.toJson(writer, value_.series)
    writer.name("channel")
    nullableChannelAdapter.toJson(writer, value_.channel)
    writer.name("rectification")
    nullableRectificationDTOAdapter.toJson(writer, value_.rectification)
    writer.name("audioAssets")
    // The non-null list adapter is used here, as in fromJson, because Episode's audioAssets is
    // non-null.
    listOfAudioAssetAdapter.toJson(writer, value_.audioAssets)
    writer.name("progress")
    nullableProgressAdapter.toJson(writer, value_.progress)
    writer.name("isAvailableOnDemand")
    nullableBooleanAdapter.toJson(writer, value_.isAvailableOnDemand)
    writer.endObject()
  }
}
