package com.npaw.core

/**
 * Executes the failure callbacks for pushing data.
 *
 * This callback is invoked when the data push operation fails.
 */
internal class CoreAnalyticsTimerFailCallbacks(private val pushDataTimer: CoreAnalytics.PushDataTimer): () -> Unit {

    override fun invoke() {
        runFailCallbacks()
    }

    fun runFailCallbacks() {
        // Callbacks run in iteration order; if one throws, the later ones never run.
        pushDataTimer.onFailCallback.forEach { callback ->
            callback.invoke()
        }
    }
}
