/*
 * Collects ExoPlayer analytics callbacks into values the adapter reads through the public getters,
 * and reports audio sink errors to the adapter as errors. Bandwidth callbacks add to a byte total
 * and keep the latest bitrate. Load starts keep the latest URI, and audio format changes keep the
 * audio codec string. reset returns all six values to their starting state, and without it the
 * byte total keeps growing.
 */
package com.npaw.youbora.lib6.exoplayer2

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.npaw.youbora.lib6.YouboraLog

open class PlayerAnalyticsListener(private val adapter: Exoplayer2Adapter) : AnalyticsListener {
    /**
     * -1 marks dropped frames as unknown, and reset restores it.
     */
    var droppedFrames = -1
        private set
    var totalBytesAccumulated: Long = 0
        private set
    var bitrateEstimate: Long = 0
        private set
    var urlToParse: String? = null
        private set
    var videoCodec: String? = null
        private set
    var audioCodec: String? = null
        private set

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        // The error class name comes from the exception's cause, so it is null when the cause is
        // null. The message comes from the outer exception.
        adapter.fireError(audioSinkError.cause?.javaClass?.name, audioSinkError.message)
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        // Adds every sample to the total, so samples of 500000 and 300000 bytes give 800000. Only
        // reset lowers it.
        totalBytesAccumulated += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        urlToParse = loadEventInfo.uri.toString()
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        audioCodec = format.codecs
    }

    override fun onEvents(player: Player, events: AnalyticsListener.Events) {

        when {
            // After join, enabling audio asks the adapter to skip its next buffer within its time
            // period. Before join the event does nothing.
            events.contains(AnalyticsListener.EVENT_AUDIO_ENABLED) -> {
                if (adapter.flags.isJoined) {
                    YouboraLog.debug("onEvents: EVENT_AUDIO_ENABLED")
                    adapter.skipNextBufferInsideTimePeriod()
                }
            }
        }
    }

    fun reset() {
        droppedFrames = -1
        totalBytesAccumulated = 0
        bitrateEstimate = 0
        urlToParse = null
        videoCodec = null
        audioCodec = null
    }
}
