/*
 * Converts CdnTimeoutSettings to and from a JSON object with Moshi. The JSON key
 * apiWaitTimeMilliseconds maps to the decisionCallWaitTime property, while the two Int keys keep
 * their property names. fromJson records in a bit mask which keys it read. If all were read it
 * calls the primary constructor; otherwise it calls a default-arguments constructor found by
 * reflection and cached in constructorRef. toJson always writes all three keys in one fixed order.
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
 * JSON adapter for [CdnTimeoutSettings] model.
 */
class CdnTimeoutSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<CdnTimeoutSettings>() {
  /**
   * A name's position here is the index selectName returns, which picks both the when branch in
   * fromJson and the mask bit cleared there: 0 clears 1, 1 clears 2, 2 clears 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectTimeoutMilliseconds",
      "readTimeoutMilliseconds", "apiWaitTimeMilliseconds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "connectTimeoutMilliseconds")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "decisionCallWaitTime")

  /**
   * Caches the reflective lookup so it runs once; threads that race may each look it up and store
   * an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CdnTimeoutSettings>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CdnTimeoutSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): CdnTimeoutSettings {
    // These start as 0 rather than null because newInstance unboxes them into primitive
    // parameters, and a null would fail there; for an absent key the constructor ignores the value
    // and uses its default.
    var connectTimeoutMilliseconds: Int? = 0
    var readTimeoutMilliseconds: Int? = 0
    var decisionCallWaitTime: Long? = 0L
    // Starts with every bit set; a bit still set when the constructor is called means "use this
    // parameter's default".
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          connectTimeoutMilliseconds = intAdapter.fromJson(reader)
          if (connectTimeoutMilliseconds == null) {
            throw unexpectedNull("connectTimeoutMilliseconds",
                "connectTimeoutMilliseconds", reader)
          }

          mask = mask and (1.inv())
        }
        1 -> {
          readTimeoutMilliseconds = intAdapter.fromJson(reader)
          if (readTimeoutMilliseconds == null) {
            throw unexpectedNull("readTimeoutMilliseconds",
                "readTimeoutMilliseconds", reader)
          }

          mask = mask and (2.inv())
        }
        2 -> {
          decisionCallWaitTime = longAdapter.fromJson(reader)
          if (decisionCallWaitTime == null) {
            throw unexpectedNull("decisionCallWaitTime", "apiWaitTimeMilliseconds", reader)
          }

          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared, meaning all three keys were read. Example: a body
    // with only readTimeoutMilliseconds gives -1 and not 2 = -3, so the else path runs and the
    // first and third parameters take their defaults.
    if (mask == -8) {
      return CdnTimeoutSettings(
          connectTimeoutMilliseconds!!,
          readTimeoutMilliseconds!!,
          decisionCallWaitTime!!
      )
    } else {
      val localConstructorRef = this.constructorRef
      val result = localConstructorRef ?: CdnTimeoutSettings::class.java.getDeclaredConstructor(
          Int::class.java, Int::class.java, Long::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask goes in unchanged, high bits included; the trailing null fills the marker
      // parameter that sets this constructor's signature apart.
      return result.newInstance(connectTimeoutMilliseconds, readTimeoutMilliseconds,
          decisionCallWaitTime,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CdnTimeoutSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectTimeoutMilliseconds")
    intAdapter.toJson(writer, value_.connectTimeoutMilliseconds)
    writer.name("readTimeoutMilliseconds")
    intAdapter.toJson(writer, value_.readTimeoutMilliseconds)
    writer.name("apiWaitTimeMilliseconds")
    longAdapter.toJson(writer, value_.decisionCallWaitTime)
    writer.endObject()
  }
}
