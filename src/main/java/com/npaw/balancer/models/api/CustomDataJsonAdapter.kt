/*
 * Converts CustomData to and from a JSON object and hands each nested section to the adapter for
 * its type. latencyProbe, cdnBWEstimation, bolina and cdnTimeout must be non-null, while
 * diagnosticTool and options may be null. fromJson notes which of the six keys it saw in a bit
 * mask. When all six appear it calls the primary constructor; otherwise a cached reflective
 * default-arguments constructor fills the gaps. toJson always writes all six keys, and
 * CdnTimeoutSettingsJsonAdapter and DiagnosticConfigSettingsJsonAdapter use the same read scheme
 * for their own objects.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
/**
 * JSON adapter for [CustomData] model.
 */
class CustomDataJsonAdapter(moshi: Moshi) : JsonAdapter<CustomData>() {
  /**
   * Position n in this list is the index selectName returns and picks the mask bit 1 shl n, so
   * options at position 5 clears 32.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latencyProbe",
      "cdnBWEstimation", "bolina", "cdnTimeout", "diagnosticTool", "options")

  private val latencyProbeSettingsAdapter: JsonAdapter<LatencyProbeSettings> =
      moshi.adapter(LatencyProbeSettings::class.java, emptySet(), "latencyProbeSettings")

  private val cdnBandwidthEstimationSettingsAdapter: JsonAdapter<CdnBandwidthEstimationSettings> =
      moshi.adapter(CdnBandwidthEstimationSettings::class.java, emptySet(),
      "cdnBandwidthEstimationSettings")

  private val bolinaSettingsAdapter: JsonAdapter<BolinaSettings> =
      moshi.adapter(BolinaSettings::class.java, emptySet(), "bolinaSettings")

  private val cdnTimeoutSettingsAdapter: JsonAdapter<CdnTimeoutSettings> =
      moshi.adapter(CdnTimeoutSettings::class.java, emptySet(), "cdnTimeoutSettings")

  private val nullableDiagnosticConfigSettingsAdapter:
      JsonAdapter<DiagnosticConfigSettings?> = moshi.adapter(DiagnosticConfigSettings::class.java,
      emptySet(), "diagnosticConfigSettings")

  /**
   * Values are typed Any, so nested JSON comes back as Moshi's generic forms: maps, lists,
   * strings, Double numbers and booleans.
   */
  private val nullableMapOfStringNullableAnyAdapter:
      JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "options")

  /**
   * Caches the reflective constructor lookup; a race only means more than one thread performs the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CustomData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CustomData").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomData {
    // Null starts are acceptable here because every constructor parameter is a reference type, so
    // newInstance has nothing to unbox.
    var latencyProbeSettings: LatencyProbeSettings? = null
    var cdnBandwidthEstimationSettings: CdnBandwidthEstimationSettings? = null
    var bolinaSettings: BolinaSettings? = null
    var cdnTimeoutSettings: CdnTimeoutSettings? = null
    var diagnosticConfigSettings: DiagnosticConfigSettings? = null
    var options: Map<String, Any?>? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is required because the local var options declared above shadows the field.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          latencyProbeSettings = latencyProbeSettingsAdapter.fromJson(reader)
          // An explicit JSON null for any of the four required sections throws a JsonDataException
          // naming both the property and the key, rather than falling back to a default.
          if (latencyProbeSettings == null) {
            throw unexpectedNull("latencyProbeSettings", "latencyProbe", reader)
          }

          mask = mask and (1.inv())
        }
        1 -> {
          cdnBandwidthEstimationSettings = cdnBandwidthEstimationSettingsAdapter.fromJson(reader)
          if (cdnBandwidthEstimationSettings == null) {
            throw unexpectedNull("cdnBandwidthEstimationSettings", "cdnBWEstimation", reader)
          }

          mask = mask and (2.inv())
        }
        2 -> {
          bolinaSettings = bolinaSettingsAdapter.fromJson(reader)
          if (bolinaSettings == null) {
            throw unexpectedNull("bolinaSettings", "bolina", reader)
          }

          mask = mask and (4.inv())
        }
        3 -> {
          cdnTimeoutSettings = cdnTimeoutSettingsAdapter.fromJson(reader)
          if (cdnTimeoutSettings == null) {
            throw unexpectedNull("cdnTimeoutSettings", "cdnTimeout", reader)
          }

          mask = mask and (8.inv())
        }
        4 -> {
          // There is no null check here, so "diagnosticTool": null still clears bit 16 and the
          // object gets null instead of the constructor default; the same holds for options below.
          diagnosticConfigSettings = nullableDiagnosticConfigSettingsAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          options = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
      }
    }
    reader.endObject()
    // -64 is -1 with bits 1 through 32 cleared. Example: a body with only the four required keys
    // leaves -1 and not 15 = -16; bits 16 and 32 stay set, so the default-arguments constructor
    // supplies diagnosticConfigSettings and options.
    if (mask == -64) {
      return CustomData(
          latencyProbeSettings!!,
          cdnBandwidthEstimationSettings!!,
          bolinaSettings!!,
          cdnTimeoutSettings!!,
          diagnosticConfigSettings,
          options
      )
    } else {
      val localConstructorRef = this.constructorRef
      // The signature lists the six property types, then the primitive int mask
      // (javaPrimitiveType), then the marker class, in that order.
      val result = localConstructorRef ?: CustomData::class.java.getDeclaredConstructor(
          LatencyProbeSettings::class.java, CdnBandwidthEstimationSettings::class.java,
          BolinaSettings::class.java, CdnTimeoutSettings::class.java,
          DiagnosticConfigSettings::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return result.newInstance(latencyProbeSettings, cdnBandwidthEstimationSettings,
          bolinaSettings,
          cdnTimeoutSettings, diagnosticConfigSettings, options, mask, null)
    }
  }

  /**
   * Throws on a null value instead of writing JSON null; wrapping the adapter with nullSafe()
   * handles that case.
   */
  override fun toJson(writer: JsonWriter, value_: CustomData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latencyProbe")
    latencyProbeSettingsAdapter.toJson(writer, value_.latencyProbeSettings)
    writer.name("cdnBWEstimation")
    cdnBandwidthEstimationSettingsAdapter.toJson(writer, value_.cdnBandwidthEstimationSettings)
    writer.name("bolina")
    bolinaSettingsAdapter.toJson(writer, value_.bolinaSettings)
    writer.name("cdnTimeout")
    cdnTimeoutSettingsAdapter.toJson(writer, value_.cdnTimeoutSettings)
    writer.name("diagnosticTool")
    // The two nullable adapters receive the values as they are, including null.
    nullableDiagnosticConfigSettingsAdapter.toJson(writer, value_.diagnosticConfigSettings)
    writer.name("options")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
