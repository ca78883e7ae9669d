package com.npaw.core

/**
 * Attempts to send all currently stored events from the offline storage
 * using the [OfflineEventsController].
 *
 * @return The result reported by the offline events controller.
 */
internal suspend fun CoreAnalytics.sendAllOfflineEvents(): Int {
    // Suspends until the controller finishes and returns its count unchanged.
    return offlineEventsController.sendOfflineEvents()
}
