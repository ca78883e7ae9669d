/*
 * Each call creates a new single-thread executor using the adapter task thread factory.
 */
package com.npaw.analytics.video

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal val taskExecutorInit: () -> ExecutorService = { Executors.newSingleThreadExecutor(VideoAdapter.adapterTaskThreadFactory) }
