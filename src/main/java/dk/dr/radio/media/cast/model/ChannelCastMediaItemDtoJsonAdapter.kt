/*
 * Moshi adapter that reads and writes ChannelCastMediaItemDto as a JSON object with keys channel,
 * episode and indexPoint. Each value is handed to a delegate adapter obtained from the Moshi
 * instance. On read, channel is required: an explicit null fails at once with unexpectedNull, and
 * a missing key fails after the object closes with missingProperty. episode and indexPoint may be
 * null or absent, and unknown keys are skipped. On write the three names are emitted in a fixed
 * order.
 */
package dk.dr.radio.media.cast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.ChannelIndexPointDto
import dk.dr.radio.api2.model.EpisodeLiveDto

internal class ChannelCastMediaItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChannelCastMediaItemDto>() {
  /**
   * The position of each name here is the index selectName returns, so branches 0, 1 and 2 below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel", "episode", "indexPoint")

  private val channelDtoAdapter: JsonAdapter<ChannelDto> =
      moshi.adapter<ChannelDto>(ChannelDto::class.java, emptySet(), "channel")

  private val nullableEpisodeLiveDtoAdapter: JsonAdapter<EpisodeLiveDto?> =
      moshi.adapter<EpisodeLiveDto?>(EpisodeLiveDto::class.java, emptySet(), "episode")

  private val nullableChannelIndexPointDtoAdapter: JsonAdapter<ChannelIndexPointDto?> =
      moshi.adapter<ChannelIndexPointDto?>(ChannelIndexPointDto::class.java, emptySet(), "indexPoint")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChannelCastMediaItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelCastMediaItemDto {
    var channel: ChannelDto? = null
    var episode: EpisodeLiveDto? = null
    var indexPoint: ChannelIndexPointDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options.
      when (reader.selectName(options)) {
        0 -> {
          channel = channelDtoAdapter.fromJson(reader)
          if (channel == null) {
            throw Util.unexpectedNull("channel", "channel", reader)
          }
        }
        1 -> episode = nullableEpisodeLiveDtoAdapter.fromJson(reader)
        2 -> indexPoint = nullableChannelIndexPointDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then its value must both be consumed so the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the whole object is read, so channel may appear in any position among the
    // keys.
    return ChannelCastMediaItemDto(
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        episode = episode,
        indexPoint = indexPoint,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelCastMediaItemDto?) {
    if (value_ == null) {
      // A null top-level value is rejected here; callers needing null output must use the nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel")
    channelDtoAdapter.toJson(writer, value_.channel)
    writer.name("episode")
    nullableEpisodeLiveDtoAdapter.toJson(writer, value_.episode)
    writer.name("indexPoint")
    nullableChannelIndexPointDtoAdapter.toJson(writer, value_.indexPoint)
    writer.endObject()
  }
}
