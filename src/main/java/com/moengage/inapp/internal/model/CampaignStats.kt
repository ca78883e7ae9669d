/*
 * Holds lists of strings keyed by string, in insertion order by default.
 */
package com.moengage.inapp.internal.model

internal data class CampaignStats(
    val reasons: MutableMap<String, List<String>> = LinkedHashMap()
)
