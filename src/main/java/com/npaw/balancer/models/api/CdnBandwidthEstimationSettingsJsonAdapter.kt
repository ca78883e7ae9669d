/*
 * Converts CdnBandwidthEstimationSettings to and from JSON with Moshi. One double adapter serves
 * both double fields, and a long adapter handles the duration. fromJson clears one bit of a mask
 * for each of the three fields it reads. When all three are present, it builds the value directly.
 * Otherwise it passes the mask to the reflective default-argument constructor, which fills each
 * field whose bit is still set with its declared default. The constructor is found once and kept
 * in a volatile field, so later threads reuse it. A present key with a JSON null always throws
 * instead of falling back to a default.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CdnBandwidthEstimationSettingsJsonAdapter(
  moshi: Moshi) : JsonAdapter<CdnBandwidthEstimationSettings>() {
  /**
   * Cached after the first lookup. Two threads racing here just resolve the same constructor
   * twice.
   */
  @Volatile
  private var constructorRef: Constructor<CdnBandwidthEstimationSettings>? = null

  /**
   * Name order sets the indices 0 to 2 used in fromJson and the bits 1, 2 and 4 cleared for them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastMeasurementWeight",
      "minimumDurationSinceLastUsedForTrialMilliseconds", "maximumRelativeDeltaForTrial")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lastMeasurementWeight")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "minimumDurationSinceLastUsedForTrialMilliseconds")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CdnBandwidthEstimationSettings")
      .append(')') }

  override fun fromJson(reader: JsonReader): CdnBandwidthEstimationSettings {
    // Starting values are placeholders that the default constructor ignores for any field whose
    // bit stays set.
    var lastMeasurementWeight: Double? = 0.0
    var minimumDurationSinceLastUsedForTrialMilliseconds: Long? = 0L
    var maximumRelativeDeltaForTrial: Double? = 0.0
    // Each cleared bit marks a parameter read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastMeasurementWeight = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("lastMeasurementWeight", "lastMeasurementWeight", reader)
          // Bit 0 marks lastMeasurementWeight as read.
          mask = mask and 1.inv()
        }
        1 -> {
          minimumDurationSinceLastUsedForTrialMilliseconds = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("minimumDurationSinceLastUsedForTrialMilliseconds", "minimumDurationSinceLastUsedForTrialMilliseconds", reader)
          // Bit 1 marks the duration as read. A repeated key clears the same bit again, and the
          // later value wins.
          mask = mask and 2.inv()
        }
        2 -> {
          maximumRelativeDeltaForTrial = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("maximumRelativeDeltaForTrial", "maximumRelativeDeltaForTrial", reader)
          // Bit 2 marks maximumRelativeDeltaForTrial as read.
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0, 1 and 2 cleared. For example, if the duration key is missing, the mask
    // is -1 and ~1 and ~4, which is -6, so the duration falls back to its default.
    if (mask == -8) {
      // Every parameter was present, so the primary constructor can be used.
      return CdnBandwidthEstimationSettings(
          lastMeasurementWeight = lastMeasurementWeight as Double,
          minimumDurationSinceLastUsedForTrialMilliseconds =
              minimumDurationSinceLastUsedForTrialMilliseconds as Long,
          maximumRelativeDeltaForTrial = maximumRelativeDeltaForTrial as Double
      )
    }
    // Missing parameters take their defaults through the synthetic constructor.
    val localConstructor: Constructor<CdnBandwidthEstimationSettings> = this.constructorRef
        ?: CdnBandwidthEstimationSettings::class.java.getDeclaredConstructor(Double::class.java,
            Long::class.java, Double::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that only distinguishes this constructor's
    // signature.
    return localConstructor.newInstance(lastMeasurementWeight,
        minimumDurationSinceLastUsedForTrialMilliseconds, maximumRelativeDeltaForTrial, mask, null)
  }

  /**
   * Writes every field, including ones that held defaults, so the output carries all three keys.
   */
  override fun toJson(writer: JsonWriter, value_: CdnBandwidthEstimationSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastMeasurementWeight")
    doubleAdapter.toJson(writer, value_.lastMeasurementWeight)
    writer.name("minimumDurationSinceLastUsedForTrialMilliseconds")
    longAdapter.toJson(writer, value_.minimumDurationSinceLastUsedForTrialMilliseconds)
    writer.name("maximumRelativeDeltaForTrial")
    doubleAdapter.toJson(writer, value_.maximumRelativeDeltaForTrial)
    writer.endObject()
  }
}
