// Stand-in for the NPAW (Youbora) plugin SDK entry, which no registry serves: it keeps the
// analytics options and builds video adapters; no analytics data is sent.
package com.npaw

import android.app.Application
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoOptions
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.balancer.Balancer
import com.npaw.balancer.NPAWBalancer
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.extensions.Log

class NpawPlugin internal constructor(private val analyticsOptions: AnalyticsOptions) : NPAWBalancer {

    override val npawBalancer = Balancer()

    fun getAnalyticsOptions(): AnalyticsOptions = analyticsOptions

    fun videoBuilder() = VideoBuilder()

    class VideoBuilder {
        private var options = VideoOptions()
        private var playerAdapter: PlayerAdapter<*>? = null

        fun setOptions(options: VideoOptions) = apply { this.options = options }

        fun setPlayerAdapter(playerAdapter: PlayerAdapter<*>) = apply { this.playerAdapter = playerAdapter }

        fun build() = VideoAdapter(options, playerAdapter)
    }
}

object NpawPluginProvider {
    private var instance: NpawPlugin? = null

    /**
     * The account code and application are ignored in this stub, whereas NPAW's provider uses them
     * to set up the plugin for that account.
     */
    @Suppress("UNUSED_PARAMETER")
    fun initialize(accountCode: String, application: Application, analyticsOptions: AnalyticsOptions, logLevel: Log.Level) {
        Log.level = logLevel
        instance = NpawPlugin(analyticsOptions)
    }

    fun getInstance(): NpawPlugin? = instance
}
