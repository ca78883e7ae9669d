/*
 * Declares a stream logging contract: setters feed playback rate, bytes loaded, frame rate and
 * stream URL, setupAkamaiAnalytics binds a beacon, model and player, and the remaining calls
 * report playing, paused, buffering, stopped and error states.
 */
package dk.dr.radio.io.tracking

import android.content.Context

import dk.dr.radio.io.player.playerImplementation.IOPlayer

import no.renrolor.radio.apiService.model.media.AkamaiAnalyticsModel

interface IOStreamLogger {
    fun setPlayBackRate(playBackRate: Float)
    fun setBytesLoaded(bytesLoaded: Long)
    fun setFps(fps: Float)
    fun setStreamUrl(streamUrl: String)

    fun setupAkamaiAnalytics(context: Context, beacon: String, analyticsModel: AkamaiAnalyticsModel, exoPlayerImpl: IOPlayer)

    fun playing(isResume: Boolean)
    fun paused()
    fun buffering()
    fun stopped(endReason: String)
    fun error(message: String)
}
