package com.npaw.analytics.video

import com.npaw.core.sessions.VideoSession

/**
 * @suppress
 */
data class VideoAnalyticsRequest(
    val service: String,
    val params: Map<String, String>,
    val videoSession: VideoSession,
    val onSuccessCallback: () -> Unit = {},
    val onFailCallback: () -> Unit = {}
)
