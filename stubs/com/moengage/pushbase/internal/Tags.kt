// Stand-in for MoEngage's notification tag helper.
package com.moengage.pushbase.internal

fun getNotificationTagFromCampaignId(campaignId: String) = "moe_$campaignId"
