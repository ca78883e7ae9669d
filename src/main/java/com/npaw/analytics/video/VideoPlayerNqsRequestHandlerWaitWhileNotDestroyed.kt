package com.npaw.analytics.video

import kotlinx.coroutines.delay

/**
 * Polls every 50 ms until the handler reports that it is destroyed.
 */
internal suspend inline fun VideoPlayerNqsRequestHandler.waitWhileNotDestroyed() {
    // Suspends rather than blocks; loops until destroyed or cancelled.
    while (!isDestroyed()) { delay(50L) }
}
