package com.npaw.analytics.video

import kotlinx.coroutines.delay

// Polls every 50 ms until the adapter's view is gone or destroyed.
suspend fun delayedDestroyLoop(videoAdapter: VideoAdapter) {
    while (videoAdapter.view?.isDestroyed == false) {
        // delay suspends rather than blocks, and cancelling the caller's coroutine ends the loop.
        delay(50)
    }
}
