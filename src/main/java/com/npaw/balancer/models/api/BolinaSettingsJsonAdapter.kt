/*
 * Reads and writes BolinaSettings as JSON with Moshi. fromJson records in a bitmask which of the
 * two int fields were read. If both were read, it calls the primary constructor. Otherwise it
 * calls the Kotlin default-argument constructor by reflection, so each missing field takes its
 * declared default. That constructor is looked up once and cached. toJson always writes both
 * fields.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BolinaSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<BolinaSettings>() {
  /**
   * Volatile lets a constructor cached by one thread be seen by others. A race only repeats the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BolinaSettings>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("minimumQualityRequired",
      "activationThreshold")

  /**
   * One Int adapter serves both fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minimumQualityRequired")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BolinaSettings").append(')') }

  override fun fromJson(reader: JsonReader): BolinaSettings {
    // These zeros are only placeholders. When a field is missing, its set mask bit makes the
    // default constructor ignore the value passed.
    var minimumQualityRequired: Int? = 0
    var activationThreshold: Int? = 0
    // Each cleared bit marks a parameter read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          minimumQualityRequired = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("minimumQualityRequired", "minimumQualityRequired",
                  reader)
          // Bit 0 belongs to minimumQualityRequired: -1 and ~1 gives -2.
          mask = mask and 1.inv()
        }
        1 -> {
          activationThreshold = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("activationThreshold", "activationThreshold", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared. For example, JSON with only activationThreshold leaves
    // the mask at -3, so the reflective path runs.
    if (mask == -4) {
      // Every parameter was present, so the primary constructor can be used.
      return BolinaSettings(
          minimumQualityRequired = minimumQualityRequired as Int,
          activationThreshold = activationThreshold as Int
      )
    }
    // Missing parameters take their defaults through the synthetic constructor.
    val localConstructor: Constructor<BolinaSettings> = this.constructorRef
        ?: BolinaSettings::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments are the two values, then the mask, then null for the marker parameter.
    return localConstructor.newInstance(minimumQualityRequired, activationThreshold, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: BolinaSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minimumQualityRequired")
    intAdapter.toJson(writer, value_.minimumQualityRequired)
    writer.name("activationThreshold")
    intAdapter.toJson(writer, value_.activationThreshold)
    writer.endObject()
  }
}
