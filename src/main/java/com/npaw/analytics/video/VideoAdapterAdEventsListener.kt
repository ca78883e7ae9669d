/*
 * Relays ad-player callbacks to the VideoAdapter. Each callback logs a verbose line, then calls
 * processPriorityParams on the incoming params before doing anything else, so that step runs on
 * the calling thread ahead of any queued work. Most events are then wrapped in a matching ad task
 * built from the same adapter and params and handed to safeExecute together with the adapter's
 * taskExecutor. Ad break start and stop skip the task step and call the adapter's fire methods
 * directly.
 */
package com.npaw.analytics.video

import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.ads.AdAdapterEventListener
import com.npaw.shared.extensions.Log

class VideoAdapterAdEventsListener(private val videoAdapter: VideoAdapter) :
    AdAdapterEventListener {

    /**
     * forceInit only chooses which task is queued: AdOnStartForcedTask when true, AdOnStartTask
     * otherwise. Both receive the same params after processPriorityParams has run.
     */
    override fun onStart(params: Map<String, String>, forceInit: Boolean) {
        Log.analytics.verbose("AdAdapterEventListener onStart forceInit: $forceInit")

        videoAdapter.processPriorityParams(params)

        if (forceInit) {
            videoAdapter.safeExecute(videoAdapter.taskExecutor,
                AdOnStartForcedTask(videoAdapter, params)
            )
        } else {
            videoAdapter.safeExecute(videoAdapter.taskExecutor,
                AdOnStartTask(videoAdapter, params)
            )
        }
    }

    override fun onJoin(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdJoin")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            AdOnJoinTask(videoAdapter, params)
        )
    }

    override fun onPause(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdPause")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            AdOnPauseTask(videoAdapter, params)
        )
    }

    override fun onResume(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdResume")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            AdOnResumeTask(videoAdapter, params)
        )
    }

    override fun onStop(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdStop")

        // Stop passes the key list stored under "adStop" in PARAMS_MAP as a second argument. If
        // that entry is absent, an empty list is passed instead, so the call still goes ahead
        // rather than failing on null.
        videoAdapter.processPriorityParams(params, VideoPlayerNqsRequestHandler.PARAMS_MAP["adStop"] ?: emptyList())
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            AdOnStopTask(videoAdapter, params)
        )
    }

    override fun onBufferEnd(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdBufferEnd")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            AdOnBufferEndTask(videoAdapter, params)
        )
    }

    override fun onError(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdError")

        // Error passes the "adError" entry of PARAMS_MAP in the same way, with an empty list when
        // the entry is missing.
        videoAdapter.processPriorityParams(params, VideoPlayerNqsRequestHandler.PARAMS_MAP["adError"] ?: emptyList())
        videoAdapter.safeExecute(videoAdapter.taskExecutor, AdOnErrorTask(videoAdapter, params))
    }

    override fun onClick(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onClick")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            AdOnClickTask(videoAdapter, params)
        )
    }

    override fun onAdInit(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdInit")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor, AdOnInitTask(videoAdapter, params))
    }

    override fun onQuartile(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onQuartile")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor, AdOnQuartileTask(videoAdapter, params))
    }

    override fun onManifest(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onManifest")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor, AdOnManifestTask(videoAdapter, params))
    }

    /**
     * Unlike the queued ad events, break start is not wrapped in a task for taskExecutor. The
     * params go straight to fireAdBreakStart once processPriorityParams returns.
     */
    override fun onAdBreakStart(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdBreakStart")

        videoAdapter.processPriorityParams(params)
        videoAdapter.fireAdBreakStart(params)
    }

    /**
     * Break stop follows the same direct path, calling fireAdBreakStop instead of queuing a task.
     */
    override fun onAdBreakStop(params: Map<String, String>) {
        Log.analytics.verbose("AdAdapterEventListener onAdBreakStop")

        videoAdapter.processPriorityParams(params)
        videoAdapter.fireAdBreakStop(params)
    }
}
