/*
 * Builds receiver custom data as JSON, adding device type and receiver version to any caller JSON.
 */
package androidx.media3.cast

import org.json.JSONObject

fun getCastReceiverCustomData(customData: String? = null): JSONObject {
  // Null input starts from an empty object; the put calls below overwrite any same-named keys.
  val customJson = (customData?.let { JSONObject(it) } ?: JSONObject())
  customJson.put("deviceType", "android")
  customJson.put("receiverVersion", 2)
  return customJson
}
