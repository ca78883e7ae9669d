/*
 * Converts SeriesDto.FavoriteDto to and from a JSON object with one optional notify key, skipping
 * unknown keys. When notify is present, even as null, the plain constructor receives it. When it
 * is absent, a reflective default-argument constructor, cached after its first lookup, lets
 * FavoriteDto supply its own default.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.dr.radio.api2.model.SeriesDto.FavoriteDto
import java.lang.reflect.Constructor

class SeriesDto_FavoriteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notify")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "notify")

  @Volatile
  private var constructorRef: Constructor<FavoriteDto>? = null

  /**
   * 43 is the exact result length: 21 for the prefix, 21 for SeriesDto.FavoriteDto and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SeriesDto.FavoriteDto").append(')') }

  override fun fromJson(reader: JsonReader): FavoriteDto {
    var notify: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notify = nullableBooleanAdapter.fromJson(reader)
          // 0xfffffffe is -2, every bit but bit 0, notify's parameter position, so this marks
          // notify as given.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -2 only when notify appeared, so the ordinary constructor is enough.
    if (mask0 == 0xfffffffe.toInt()) {
      return FavoriteDto(
          notify = notify
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FavoriteDto::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is still -1 here, so the constructor ignores the null notify and uses its own
      // default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          notify,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FavoriteDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notify")
    nullableBooleanAdapter.toJson(writer, value.notify)
    writer.endObject()
  }
}
