/*
 * Maps ProfileIdDto to and from a JSON object with the three required members id, token and type.
 * The nested type value is delegated to an adapter looked up for ProfileIdDto.TypeDto. fromJson
 * reads first and checks afterwards, so absent members are reported only once the object is
 * closed. toJson writes id, token and type in that order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProfileIdDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileIdDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "type")

  /**
   * The id and token members share this String adapter, since both are plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeDtoAdapter: JsonAdapter<ProfileIdDto.TypeDto> =
      moshi.adapter(ProfileIdDto.TypeDto::class.java, emptySet(), "type")

  public override fun toString(): String = "GeneratedJsonAdapter(ProfileIdDto)"

  public override fun fromJson(reader: JsonReader): ProfileIdDto {
    var id: String? = null
    var token: String? = null
    var type: ProfileIdDto.TypeDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"id":null} fails right here with an error naming id, rather than waiting for endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        2 -> type = typeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileIdDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * A null argument throws at once. As the message suggests, wrapping this adapter with nullSafe()
   * makes a null write as a JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: ProfileIdDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("type")
    typeDtoAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
