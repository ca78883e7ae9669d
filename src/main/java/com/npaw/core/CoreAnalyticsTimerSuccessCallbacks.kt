package com.npaw.core

/**
 * Executes the success callbacks for pushing data.
 *
 * This callback is invoked when the data push operation is considered successful.
 */
internal class CoreAnalyticsTimerSuccessCallbacks(private val pushDataTimer: CoreAnalytics.PushDataTimer): () -> Unit {

    override fun invoke() {
        runSuccessCallbacks()
    }

    fun runSuccessCallbacks() {
        // Callbacks run in iteration order; if one throws, the later ones never run.
        pushDataTimer.onSuccessCallback.forEach { callback ->
            callback.invoke()
        }
    }
}
