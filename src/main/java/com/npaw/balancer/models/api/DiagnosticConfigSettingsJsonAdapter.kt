/*
 * Converts DiagnosticConfigSettings to and from a JSON object of four Boolean flags and a Long;
 * the JSON key timeout stands for reportTriggerTimeoutMilliseconds. fromJson accepts the keys in
 * any order, skips unknown ones, rejects explicit nulls and clears one mask bit per key read. With
 * all five present it calls the primary constructor; otherwise the cached reflective
 * default-arguments constructor supplies defaults for the missing ones. toJson writes every field
 * under its JSON key in a fixed order.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
/**
 * JSON adapter for [DiagnosticConfigSettings] model.
 */
class DiagnosticConfigSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<DiagnosticConfigSettings>() {
  /**
   * The selectName index is the position here and selects mask bit 1 shl index, which runs up to
   * 16 for timeout.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balancerEnabled",
      "videoAnalyticsEnabled", "adAnalyticsEnabled", "appAnalyticsEnabled", "timeout")

  /**
   * A single Boolean adapter serves all four flag keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "balancerEnabled")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "reportTriggerTimeoutMilliseconds")

  /**
   * Holds the reflective constructor after the first partial object, so later calls skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<DiagnosticConfigSettings>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DiagnosticConfigSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): DiagnosticConfigSettings {
    // false and 0L are placeholders, so newInstance never unboxes a null into the primitive
    // boolean and long parameters; the constructor discards them for any key whose bit is still
    // set.
    var balancerEnabled: Boolean? = false
    var videoAnalyticsEnabled: Boolean? = false
    var adAnalyticsEnabled: Boolean? = false
    var appAnalyticsEnabled: Boolean? = false
    var reportTriggerTimeoutMilliseconds: Long? = 0L
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and the value of an unlisted key are consumed, so the reader stays
          // positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          balancerEnabled = booleanAdapter.fromJson(reader)
          // An explicit null throws a JsonDataException naming the property and its JSON key; it
          // is never treated as false.
          if (balancerEnabled == null) {
            throw unexpectedNull("balancerEnabled", "balancerEnabled", reader)
          }

          mask = mask and (1.inv())
        }
        1 -> {
          videoAnalyticsEnabled = booleanAdapter.fromJson(reader)
          if (videoAnalyticsEnabled == null) {
            throw unexpectedNull("videoAnalyticsEnabled", "videoAnalyticsEnabled", reader)
          }

          mask = mask and (2.inv())
        }
        2 -> {
          adAnalyticsEnabled = booleanAdapter.fromJson(reader)
          if (adAnalyticsEnabled == null) {
            throw unexpectedNull("adAnalyticsEnabled", "adAnalyticsEnabled", reader)
          }

          mask = mask and (4.inv())
        }
        3 -> {
          appAnalyticsEnabled = booleanAdapter.fromJson(reader)
          if (appAnalyticsEnabled == null) {
            throw unexpectedNull("appAnalyticsEnabled", "appAnalyticsEnabled", reader)
          }

          mask = mask and (8.inv())
        }
        4 -> {
          reportTriggerTimeoutMilliseconds = longAdapter.fromJson(reader)
          if (reportTriggerTimeoutMilliseconds == null) {
            throw unexpectedNull("reportTriggerTimeoutMilliseconds", "timeout", reader)
          }

          mask = mask and (16.inv())
        }
      }
    }
    reader.endObject()
    // -32 is -1 with bits 1 through 16 cleared. Example: {"balancerEnabled":true,"timeout":5000}
    // clears bits 1 and 16, giving -1 and not 17 = -18, so the else path runs and the three
    // analytics flags take the constructor's defaults.
    if (mask == -32) {
      return DiagnosticConfigSettings(
          balancerEnabled!!,
          videoAnalyticsEnabled!!,
          adAnalyticsEnabled!!,
          appAnalyticsEnabled!!,
          reportTriggerTimeoutMilliseconds!!
      )
    } else {
      val localConstructorRef = this.constructorRef
      // The signature is four primitive booleans, a primitive long, the int mask and the marker
      // class; Kotlin's Boolean::class.java and Long::class.java are the primitive types.
      val result = localConstructorRef ?: DiagnosticConfigSettings::class.java.getDeclaredConstructor(
          Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
          Long::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter; the mask goes in unchanged, high bits
      // included.
      return result.newInstance(balancerEnabled, videoAnalyticsEnabled, adAnalyticsEnabled,
          appAnalyticsEnabled, reportTriggerTimeoutMilliseconds, mask, null)
    }
  }

  /**
   * Throws on a null value; wrapping the adapter with nullSafe() lets it write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: DiagnosticConfigSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balancerEnabled")
    booleanAdapter.toJson(writer, value_.balancerEnabled)
    writer.name("videoAnalyticsEnabled")
    booleanAdapter.toJson(writer, value_.videoAnalyticsEnabled)
    writer.name("adAnalyticsEnabled")
    booleanAdapter.toJson(writer, value_.adAnalyticsEnabled)
    writer.name("appAnalyticsEnabled")
    booleanAdapter.toJson(writer, value_.appAnalyticsEnabled)
    writer.name("timeout")
    longAdapter.toJson(writer, value_.reportTriggerTimeoutMilliseconds)
    writer.endObject()
  }
}
