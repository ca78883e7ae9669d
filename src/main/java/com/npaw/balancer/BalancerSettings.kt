/*
 * Fetches CDN settings through one of two getCdnList overloads, passing the profile name only when
 * the options set one.
 */
package com.npaw.balancer

import com.npaw.balancer.models.api.Settings

internal suspend inline fun Balancer.fetchCdnSettings(
    manifestUrl: String,
    queryMap: Map<String, String>
): Settings {
    val profileName = options.profileName
    return if (profileName == null) {
        api.getCdnList(accountCode, manifestUrl, queryMap)
    } else {
        api.getCdnList(accountCode, profileName, manifestUrl, queryMap)
    }
}
