/*
 * Relays content-player callbacks to the VideoAdapter in the same shape as the ad listener. Every
 * callback logs, calls processPriorityParams on its params, then acts. Most events become a Player
 * task that is queued through safeExecute on taskExecutor. A forced start goes straight to
 * fireInit, and stop goes straight to the adapter's stop method, so neither of those creates a
 * task.
 */
package com.npaw.analytics.video

import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.player.PlayerAdapterEventListener
import com.npaw.shared.extensions.Log

class VideoAdapterPlayerEventsListener(private val videoAdapter: VideoAdapter) :
    PlayerAdapterEventListener {

    override fun onStart(params: Map<String, String>, forceInit: Boolean) {
        Log.analytics.verbose("AdapterEventListener onStart forceInit: $forceInit")

        videoAdapter.processPriorityParams(params)
        // With forceInit, fireInit is called directly instead of queuing PlayerOnStartTask on
        // taskExecutor.
        if (forceInit) {
            videoAdapter.fireInit(params)
        } else {
            videoAdapter.safeExecute(videoAdapter.taskExecutor,
                PlayerOnStartTask(videoAdapter, params)
            )
        }
    }

    override fun onJoin(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onJoin")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            PlayerOnJoinTask(videoAdapter, params)
        )
    }

    override fun onPause(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onPause")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            PlayerOnPauseTask(videoAdapter, params)
        )
    }

    override fun onResume(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onResume")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            PlayerOnResumeTask(videoAdapter, params)
        )
    }

    override fun onStop(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onStop")

        // Stop uses the "stop" entry of PARAMS_MAP, or an empty list when that entry is absent. It
        // then calls videoAdapter.stop directly instead of queuing a task.
        videoAdapter.processPriorityParams(params, VideoPlayerNqsRequestHandler.PARAMS_MAP["stop"] ?: emptyList())
        videoAdapter.stop(params)
    }

    override fun onBufferEnd(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onBufferEnd")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            PlayerOnBufferEndTask(videoAdapter, params)
        )
    }

    override fun onSeekEnd(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onSeekEnd")

        videoAdapter.processPriorityParams(params)
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            PlayerOnSeekEndTask(videoAdapter, params)
        )
    }

    override fun onError(params: Map<String, String>) {
        Log.analytics.verbose("AdapterEventListener onError")

        // Error passes the "error" entry of PARAMS_MAP, or an empty list if it is missing, before
        // the error task is queued.
        videoAdapter.processPriorityParams(params, VideoPlayerNqsRequestHandler.PARAMS_MAP["error"] ?: emptyList())
        videoAdapter.safeExecute(videoAdapter.taskExecutor,
            PlayerOnErrorTask(videoAdapter, params)
        )
    }
}
