/*
 * Moshi adapter for RectificationDto, an object with a required status, required text and optional
 * link. Status and link are read by adapters for their own types, obtained from the shared Moshi
 * instance at construction. fromJson gathers values in one pass and checks that status and text
 * are present after closing the object. toJson always goes through all three adapters in the order
 * status, text, link.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RectificationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RectificationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "text", "link")

  private val statusDtoAdapter: JsonAdapter<RectificationDto.StatusDto> =
      moshi.adapter(RectificationDto.StatusDto::class.java, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  /**
   * The nullable type lets a link of JSON null pass through, which is why fromJson applies no null
   * check to it.
   */
  private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
      emptySet(), "link")

  public override fun toString(): String = "GeneratedJsonAdapter(RectificationDto)"

  public override fun fromJson(reader: JsonReader): RectificationDto {
    var status: RectificationDto.StatusDto? = null
    var text: String? = null
    var link: LinkDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = statusDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // An absent link and "link":null both leave link null, while a present object is parsed in
        // full by the LinkDto adapter.
        2 -> link = nullableLinkDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Errors name the JSON key, so {"text":"x"} fails here reporting status as missing.
    return RectificationDto(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        link = link
    )
  }

  /**
   * A null RectificationDto is refused with an exception rather than written. Only the link inside
   * it may be null.
   */
  public override fun toJson(writer: JsonWriter, value_: RectificationDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusDtoAdapter.toJson(writer, value_.status)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("link")
    nullableLinkDtoAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
