/*
 * Converts a ScheduleDto to and from a JSON object with Moshi. fromJson walks the object's members
 * once, matches each name against the options table and hands the value to the adapter for that
 * field's type. It builds the ScheduleDto only after the object ends. toJson writes the same six
 * names in a fixed order. All six fields are required, so an absent or null member raises an error
 * instead of producing a partial object. The per-type adapters are obtained from the Moshi
 * instance once, when this adapter is constructed.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import dk.dr.radio.api2.model.EpisodeLiveDto

@Suppress("ClassName", "SpellCheckingInspection")
public class ScheduleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduleDto>() {
  /**
   * selectName returns the position of a name in this table, so the order here fixes the indices 0
   * to 5 used by fromJson's branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "title",
      "type",
      "scheduleDate",
      "channel",
      "items")

  /**
   * One String adapter is shared by id, title, type and scheduleDate.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val channelAdapter: JsonAdapter<Channel> =
      moshi.adapter(Channel::class.java, emptySet(), "channel")

  private val listOfEpisodeLiveDtoAdapter: JsonAdapter<List<EpisodeLiveDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EpisodeLiveDto::class.java),
      emptySet(), "items")

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(ScheduleDto)": 21 + 11 + 1
   * characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ScheduleDto").append(')') }

  public override fun fromJson(reader: JsonReader): ScheduleDto {
    // Fields start as null, so after the loop null means the member never appeared; a repeated
    // member overwrites the earlier value.
    var id: String? = null
    var title: String? = null
    var type: String? = null
    var scheduleDate: String? = null
    var channel: Channel? = null
    var items: List<EpisodeLiveDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A member that is present with a JSON null fails here through unexpectedNull, which is
        // separate from the missingProperty error raised later for an absent member.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> scheduleDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("scheduleDate", "scheduleDate", reader)
        4 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        5 -> items = listOfEpisodeLiveDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown members of any shape are
          // passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after endObject, so a missing one is reported once
    // the full object has been consumed.
    return ScheduleDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        scheduleDate = scheduleDate ?: throw Util.missingProperty("scheduleDate", "scheduleDate",
            reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * Members are written in declaration order whatever order they were read in; a null value_ is
   * rejected rather than written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ScheduleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("scheduleDate")
    stringAdapter.toJson(writer, value_.scheduleDate)
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.name("items")
    listOfEpisodeLiveDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
