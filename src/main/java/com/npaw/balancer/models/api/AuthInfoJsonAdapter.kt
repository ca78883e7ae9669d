/*
 * Reads and writes AuthInfo as JSON with Moshi, mapping snake_case keys to its properties.
 * fromJson walks the object once, matches each key to its index in options, and hands the value to
 * an adapter built once when the adapter is constructed. Unknown keys are skipped. enabled and
 * authenticate_probes must be present and non-null, while the other five may be missing or null.
 * toJson writes all seven keys in a fixed order.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthInfo>() {
  /**
   * The position of each name here is the index selectName returns, so any reordering must be
   * matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled",
      "authenticate_probes", "signed_url_info", "error_info", "generator", "url",
      "auth_action_info")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  private val nullableSignedUrlInfoAdapter: JsonAdapter<SignedUrlInfo?> =
      moshi.adapter(SignedUrlInfo::class.java, emptySet(), "signedUrlInfo")

  private val nullableSignedUrlErrorInfoAdapter: JsonAdapter<SignedUrlErrorInfo?> =
      moshi.adapter(SignedUrlErrorInfo::class.java, emptySet(), "errorInfo")

  /**
   * This one String adapter serves generator, url and auth_action_info.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "generator")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AuthInfo").append(')') }

  override fun fromJson(reader: JsonReader): AuthInfo {
    var enabled: Boolean? = null
    var authenticateProbes: Boolean? = null
    var signedUrlInfo: SignedUrlInfo? = null
    var errorInfo: SignedUrlErrorInfo? = null
    var generator: String? = null
    var url: String? = null
    var authActionInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required boolean throws at once instead of waiting for the
        // missing-property check.
        0 -> enabled = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("enabled", "enabled", reader)
        1 -> authenticateProbes = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("authenticateProbes", "authenticate_probes", reader)
        // Nullable fields accept both JSON null and a missing key; either way the local stays
        // null.
        2 -> signedUrlInfo = nullableSignedUrlInfoAdapter.fromJson(reader)
        3 -> errorInfo = nullableSignedUrlErrorInfoAdapter.fromJson(reader)
        4 -> generator = nullableStringAdapter.fromJson(reader)
        5 -> url = nullableStringAdapter.fromJson(reader)
        6 -> authActionInfo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared leaves its local null, which throws missingProperty here.
    // If a key repeats, the last value read wins.
    return AuthInfo(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        authenticateProbes = authenticateProbes ?: throw
            Util.missingProperty("authenticateProbes", "authenticate_probes", reader),
        signedUrlInfo = signedUrlInfo,
        errorInfo = errorInfo,
        generator = generator,
        url = url,
        authActionInfo = authActionInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable properties are still written by name, so a null value produces an explicit JSON
    // null through its adapter.
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("authenticate_probes")
    booleanAdapter.toJson(writer, value_.authenticateProbes)
    writer.name("signed_url_info")
    nullableSignedUrlInfoAdapter.toJson(writer, value_.signedUrlInfo)
    writer.name("error_info")
    nullableSignedUrlErrorInfoAdapter.toJson(writer, value_.errorInfo)
    writer.name("generator")
    nullableStringAdapter.toJson(writer, value_.generator)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("auth_action_info")
    nullableStringAdapter.toJson(writer, value_.authActionInfo)
    writer.endObject()
  }
}
