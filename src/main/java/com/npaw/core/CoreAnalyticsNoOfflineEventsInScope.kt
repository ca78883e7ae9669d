package com.npaw.core

import kotlinx.coroutines.CoroutineScope

/**
 * A no-operation implementation of sendAllOfflineEvents.
 * Sends nothing and always returns 0.
 */
internal suspend fun CoroutineScope.sendNoOfflineEventsInScope(): Int {
    // Returns 0 at once without suspending; nothing is read or sent.
    return 0
}
