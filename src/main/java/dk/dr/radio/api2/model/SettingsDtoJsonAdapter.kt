/*
 * Reads and writes SettingsDto, where two JSON keys differ from their property names: "live" feeds
 * liveStreamInfo and "platforms" feeds platform. fromJson gathers the six values and uses mask0 to
 * track whether "umbrellas" was present, the one constructor parameter whose default this adapter
 * leaves to the class. When umbrellas was seen, the ordinary constructor is called. Otherwise the
 * class's synthetic defaults constructor is looked up by reflection, cached in constructorRef and
 * invoked with the mask, so that the declared default fills umbrellas. toJson writes all six keys
 * under their JSON names.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//This file is generated
@Suppress("unused")
class SettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingsDto>() {
  /**
   * Positions map to fromJson branches, so "live" is 1 and "umbrellas" is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("progress", "live", "tracking",
      "platforms", "liveEvent", "umbrellas")

  private val progressDtoAdapter: JsonAdapter<SettingsDto.ProgressDto> =
      moshi.adapter<SettingsDto.ProgressDto>(SettingsDto.ProgressDto::class.java, emptySet(), "progress")

  /**
   * The label "liveStreamInfo" names the property, while the key actually read and written is
   * "live"; likewise "platform" stands for the key "platforms".
   */
  private val liveStreamInfoDtoAdapter: JsonAdapter<SettingsDto.LiveStreamInfoDto> =
      moshi.adapter<SettingsDto.LiveStreamInfoDto>(SettingsDto.LiveStreamInfoDto::class.java, emptySet(),
      "liveStreamInfo")

  private val trackingDtoAdapter: JsonAdapter<SettingsDto.TrackingDto> =
      moshi.adapter<SettingsDto.TrackingDto>(SettingsDto.TrackingDto::class.java, emptySet(), "tracking")

  private val platformDtoAdapter: JsonAdapter<SettingsDto.PlatformDto> =
      moshi.adapter<SettingsDto.PlatformDto>(SettingsDto.PlatformDto::class.java, emptySet(), "platform")

  private val nullableLiveEventSettingsDtoAdapter: JsonAdapter<SettingsDto.LiveEventSettingsDto?> =
      moshi.adapter<SettingsDto.LiveEventSettingsDto?>(SettingsDto.LiveEventSettingsDto::class.java,
      emptySet(), "liveEvent")

  private val nullableListOfSeriesTreeDtoAdapter: JsonAdapter<List<SeriesTreeDto>?> =
      moshi.adapter<List<SeriesTreeDto>?>(Types.newParameterizedType(List::class.java,
      SeriesTreeDto::class.java), emptySet(), "umbrellas")

  @Volatile
  private var constructorRef: Constructor<SettingsDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SettingsDto {
    // A set bit in mask0 marks a parameter that should take its default. -1 starts with every bit
    // set, and bit 5 (value 32) belongs to umbrellas, the parameter at index 5.
    var mask0 = -1
    var progress: SettingsDto.ProgressDto? = null
    var liveStreamInfo: SettingsDto.LiveStreamInfoDto? = null
    var tracking: SettingsDto.TrackingDto? = null
    var platform: SettingsDto.PlatformDto? = null
    var liveEvent: SettingsDto.LiveEventSettingsDto? = null
    var umbrellas: List<SeriesTreeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            progress = progressDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
                "progress", reader)
        }
        1 -> {
            // The error names both the property liveStreamInfo and the JSON key "live", so the
            // message points at the input.
            liveStreamInfo = liveStreamInfoDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("liveStreamInfo", "live", reader)
        }
        2 -> {
            tracking = trackingDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracking",
                "tracking", reader)
        }
        3 -> {
            platform = platformDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                "platforms", reader)
        }
        // liveEvent is nullable but not tracked in the mask, so when it is absent it is passed as
        // null.
        4 -> liveEvent = nullableLiveEventSettingsDtoAdapter.fromJson(reader)
        5 -> {
            umbrellas = nullableListOfSeriesTreeDtoAdapter.fromJson(reader)
            // Clear the default bit for umbrellas, since a value was read
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the single tracked bit cleared, the mask equals exactly -33; any other value means
    // umbrellas never appeared.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SettingsDto(
          progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
          liveStreamInfo = liveStreamInfo ?: throw Util.missingProperty("liveStreamInfo", "live", reader),
          tracking = tracking ?: throw Util.missingProperty("tracking", "tracking", reader),
          platform = platform ?: throw Util.missingProperty("platform", "platforms", reader),
          liveEvent = liveEvent,
          umbrellas = umbrellas
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which will apply the mask values
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SettingsDto::class.java.getDeclaredConstructor(SettingsDto.ProgressDto::class.java,
          SettingsDto.LiveStreamInfoDto::class.java, SettingsDto.TrackingDto::class.java,
          SettingsDto.PlatformDto::class.java, SettingsDto.LiveEventSettingsDto::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required properties are still checked while the arguments are evaluated. mask0 (-1
      // here) tells the constructor to replace umbrellas with its default, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          progress ?: throw Util.missingProperty("progress", "progress", reader),
          liveStreamInfo ?: throw Util.missingProperty("liveStreamInfo", "live", reader),
          tracking ?: throw Util.missingProperty("tracking", "tracking", reader),
          platform ?: throw Util.missingProperty("platform", "platforms", reader),
          liveEvent,
          umbrellas,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written under the JSON names "live" and "platforms", matching what fromJson reads.
    writer.name("progress")
    progressDtoAdapter.toJson(writer, value_.progress)
    writer.name("live")
    liveStreamInfoDtoAdapter.toJson(writer, value_.liveStreamInfo)
    writer.name("tracking")
    trackingDtoAdapter.toJson(writer, value_.tracking)
    writer.name("platforms")
    platformDtoAdapter.toJson(writer, value_.platform)
    writer.name("liveEvent")
    nullableLiveEventSettingsDtoAdapter.toJson(writer, value_.liveEvent)
    writer.name("umbrellas")
    nullableListOfSeriesTreeDtoAdapter.toJson(writer, value_.umbrellas)
    writer.endObject()
  }
}
