/*
 * Reads and writes SeriesPageDto as a JSON object with nine known keys. fromJson walks the object
 * once, storing each recognised value in a local and skipping unknown keys along with their
 * values, then builds the page. Only "series" and "groups" are required; the other seven end up
 * null when they are absent or null. Delegate adapters are fetched from Moshi once, at
 * construction, and some serve two properties. toJson writes all nine names in the same order as
 * the options list.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.OffsetDateTime

//This file is generated
@Suppress("unused")
class SeriesPageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesPageDto>() {
  /**
   * A name's position here is its branch number in fromJson; for example "nextSeriesTime" is 5 and
   * "parts" is 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("series", "groups",
      "featuredEpisode", "nextEpisode", "nextEpisodeTime", "nextSeriesTime", "extraContentRowsTitle",
      "extraContentRows", "parts")

  private val seriesDtoAdapter: JsonAdapter<SeriesDto> = moshi.adapter<SeriesDto>(SeriesDto::class.java,
      emptySet(), "series")

  /**
   * The Collection<EpisodeGroupsDto> type is built with Types.newParameterizedType so that Moshi
   * can resolve an adapter for the element type.
   */
  private val collectionOfEpisodeGroupsDtoAdapter: JsonAdapter<Collection<EpisodeGroupsDto>> =
      moshi.adapter<Collection<EpisodeGroupsDto>>(Types.newParameterizedType(Collection::class.java,
      EpisodeGroupsDto::class.java), emptySet(), "groups")

  /**
   * This one adapter serves both featuredEpisode and nextEpisode; "featuredEpisode" is only the
   * label handed to Moshi.
   */
  private val nullableEpisodeDtoAdapter: JsonAdapter<EpisodeDto?> =
      moshi.adapter<EpisodeDto?>(EpisodeDto::class.java, emptySet(), "featuredEpisode")

  /**
   * This adapter is shared by nextEpisodeTime and nextSeriesTime. Moshi's built-in adapters do not
   * cover java.time types, so the Moshi instance passed in must supply one.
   */
  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "nextEpisodeTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "extraContentRowsTitle")

  private val nullableListOfListDtoAdapter: JsonAdapter<List<ListDto>?> =
      moshi.adapter<List<ListDto>?>(Types.newParameterizedType(List::class.java, ListDto::class.java),
      emptySet(), "extraContentRows")

  private val nullablePartsDtoAdapter: JsonAdapter<PartsDto?> =
      moshi.adapter<PartsDto?>(PartsDto::class.java, emptySet(), "parts")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SeriesPageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SeriesPageDto {
    var series: SeriesDto? = null
    var groups: Collection<EpisodeGroupsDto>? = null
    var featuredEpisode: EpisodeDto? = null
    var nextEpisode: EpisodeDto? = null
    var nextEpisodeTime: OffsetDateTime? = null
    var nextSeriesTime: OffsetDateTime? = null
    var extraContentRowsTitle: String? = null
    var extraContentRows: List<ListDto>? = null
    var parts: PartsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // For the two required fields, a JSON null throws here straight away rather than at
            // the end of the object.
            series = seriesDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series",
                reader)
        }
        1 -> {
            groups = collectionOfEpisodeGroupsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups",
                "groups", reader)
        }
        // For the nullable keys, an explicit null leaves the local at null exactly as an absent
        // key would, so the built DTO cannot tell those two cases apart.
        2 -> featuredEpisode = nullableEpisodeDtoAdapter.fromJson(reader)
        3 -> nextEpisode = nullableEpisodeDtoAdapter.fromJson(reader)
        4 -> nextEpisodeTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        5 -> nextSeriesTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        6 -> extraContentRowsTitle = nullableStringAdapter.fromJson(reader)
        7 -> extraContentRows = nullableListOfListDtoAdapter.fromJson(reader)
        8 -> parts = nullablePartsDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name; otherwise the next selectName call
          // would land on a value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Worked example: {"series":{…},"groups":[]} yields a page with both required fields set and
    // seven nulls. Dropping "groups" throws missingProperty naming "groups".
    return SeriesPageDto(
        series = series ?: throw Util.missingProperty("series", "series", reader),
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
        featuredEpisode = featuredEpisode,
        nextEpisode = nextEpisode,
        nextEpisodeTime = nextEpisodeTime,
        nextSeriesTime = nextSeriesTime,
        extraContentRowsTitle = extraContentRowsTitle,
        extraContentRows = extraContentRows,
        parts = parts
    )
  }

  override fun toJson(writer: JsonWriter, value_: SeriesPageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine names are written every time. For a null property the delegate writes a JSON null,
    // which JsonWriter drops together with its name unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("series")
    seriesDtoAdapter.toJson(writer, value_.series)
    writer.name("groups")
    collectionOfEpisodeGroupsDtoAdapter.toJson(writer, value_.groups)
    writer.name("featuredEpisode")
    nullableEpisodeDtoAdapter.toJson(writer, value_.featuredEpisode)
    writer.name("nextEpisode")
    nullableEpisodeDtoAdapter.toJson(writer, value_.nextEpisode)
    writer.name("nextEpisodeTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.nextEpisodeTime)
    writer.name("nextSeriesTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.nextSeriesTime)
    writer.name("extraContentRowsTitle")
    nullableStringAdapter.toJson(writer, value_.extraContentRowsTitle)
    writer.name("extraContentRows")
    nullableListOfListDtoAdapter.toJson(writer, value_.extraContentRows)
    writer.name("parts")
    nullablePartsDtoAdapter.toJson(writer, value_.parts)
    writer.endObject()
  }
}
