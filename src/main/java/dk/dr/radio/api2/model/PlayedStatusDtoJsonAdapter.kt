/*
 * Reads and writes PlayedStatusDto as a JSON object of two counts and a list of strings, with
 * every property required. fromJson collects values into nullable locals while walking the object
 * once, then turns any still-null local into a missing-property error. A value that is present but
 * null fails at the moment it is read. toJson emits the same three names in a fixed order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PlayedStatusDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlayedStatusDto>() {
  /**
   * The list order gives completedCount index 0, failedCount index 1 and failed index 2 in
   * fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("completedCount", "failedCount",
      "failed")

  /**
   * This single adapter serves both completedCount and failedCount; the third argument names the
   * field for lookup errors.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "completedCount")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "failed")

  public override fun toString(): String = "GeneratedJsonAdapter(PlayedStatusDto)"

  public override fun fromJson(reader: JsonReader): PlayedStatusDto {
    var completedCount: Int? = null
    var failedCount: Int? = null
    var failed: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> completedCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("completedCount", "completedCount", reader)
        1 -> failedCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("failedCount", "failedCount", reader)
        2 -> failed = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failed",
            "failed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value after the skipped name, nested objects and arrays
          // included, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Validation happens only here, after the whole object has been consumed. For example,
    // {"completedCount":3,"failed":[]} reads to the end and then fails because failedCount is
    // missing. Nothing ties failedCount to the size of failed; each is taken as given.
    return PlayedStatusDto(
        completedCount = completedCount ?: throw Util.missingProperty("completedCount",
            "completedCount", reader),
        failedCount = failedCount ?: throw Util.missingProperty("failedCount", "failedCount",
            reader),
        failed = failed ?: throw Util.missingProperty("failed", "failed", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PlayedStatusDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("completedCount")
    intAdapter.toJson(writer, value_.completedCount)
    writer.name("failedCount")
    intAdapter.toJson(writer, value_.failedCount)
    writer.name("failed")
    listOfStringAdapter.toJson(writer, value_.failed)
    writer.endObject()
  }
}
