package com.npaw.core

/**
 * A no-operation implementation of sendAllOfflineEvents.
 * Sends nothing and always returns 0.
 */
internal suspend fun sendNoOfflineEvents(): Int {
    // Returns 0 at once without suspending; offline storage is never touched.
    return 0
}
