/*
 * Builds a one-thread scheduled executor using the adapter's delayed-start thread factory, set so
 * that cancelled tasks leave its queue at once.
 */
package com.npaw.analytics.video

import java.util.concurrent.ScheduledThreadPoolExecutor

object DelayedStartSchedulerFactory : (() -> ScheduledThreadPoolExecutor) {
    override fun invoke() = ScheduledThreadPoolExecutor(
        1,
        VideoAdapter.adapterDelayedStartThreadFactory
    ).apply {
        removeOnCancelPolicy = true
    }
}
