// Stand-in for MoEngage's parsed push payload (keys gcm_campaign_id, gcm_actions).
package com.moengage.pushbase.model

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

class ActionButton(val title: String, val action: JSONObject?)

class NotificationPayload(val payload: Bundle) {
    val campaignId: String = payload.getString("gcm_campaign_id").orEmpty()

    val actionButtons: List<ActionButton> = payload.getString("gcm_actions")?.let(::JSONArray)?.let { array ->
        List(array.length()) { i ->
            array.getJSONObject(i).let { ActionButton(it.optString("action_title"), it.optJSONObject("action")) }
        }
    }.orEmpty()

    override fun toString() = "NotificationPayload(campaignId=$campaignId, payload=$payload)"
}
