/*
 * Runs a sleep timer behind a media session custom command, either for a fixed number of
 * milliseconds or until the current episode ends. onCustomCommand reads the requested length, sets
 * the remaining time and starts one coroutine job. While the player is playing, the job ticks once
 * a second, fades the volume over the last seconds and pauses playback at zero. In end-of-episode
 * mode, a player listener recomputes the remaining time from the position and pauses when the
 * episode finishes. Every state change is pushed to one connected controller through sendCommand.
 */
package dk.dr.radio.media.provider

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import dk.dr.radio.R
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.media.extension.duration
import dk.dr.radio.media.extension.isCarController
import dk.dr.radio.media.extension.plus
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile

/** A provider for sleep timer custom command button */
class SleepTimerActionProvider(
    context: Context,
    private val coroutineScope: CoroutineScope
) : CustomCommandProvider(ACTION_SLEEP_TIMER) {

    private val name: String = context.getString(R.string.sleep_timer__feature_name)
    /**
     * Needed by the public cancel and the listener, which get no session argument; cancel checks
     * isInitialized before using it.
     */
    private lateinit var weakSession: WeakReference<MediaSession>

    /**
     * 0 means no timer, -1 means end of episode, and any other value is a fixed length in
     * milliseconds.
     */
    private var length = 0L
        /**
         * INFINITE means no timer is running; it is also left unchanged when end-of-episode mode
         * could not start.
         */
        private var remainder = Duration.INFINITE

            private var schedulingJob: Job? = null

            /**
             * -1f marks that no fade is in progress; otherwise it holds the volume to restore on
             * pause or cancel.
             */
            private var preFadeVolume = -1f

            private val mediaChangesListener = EndOfEpisodeMediaChangesListener()

            /**
             * Only registered in end-of-episode mode. Each position, state or speed change
             * recomputes the remaining time, and ending or auto-advancing to another item stops
             * playback.
             */
            private inner class EndOfEpisodeMediaChangesListener : Player.Listener {
                override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
                    if (mediaItemId == null) return
                    if (playbackState == Player.STATE_ENDED) {
                        weakSession.get()?.player?.pause()
                        cancel()
                        return
                    }
                    updateRemainder(weakSession.get()!!)
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    @Player.DiscontinuityReason reason: Int
                ) {
                    if (mediaItemId == null) return
                    if (mediaItemId != newPosition.mediaItem?.mediaId &&
                        reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION
                    ) {
                        weakSession.get()?.player?.pause()
                        cancel()
                        return
                    }
                    updateRemainder(weakSession.get()!!)
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    updateRemainder(weakSession.get()!!)
                }
            }

/**
 * Media id of the episode the end-of-episode timer follows; null when that mode is off.
 */
private var mediaItemId: String? = null

    /**
     * Args are merged into the command's own extras. Because remainder is replaced in place, a new
     * length while a job runs needs no restart.
     */
    override fun onCustomCommand(session: MediaSession, command: SessionCommand, args: Bundle) {
        val allCommandExtras = command.customExtras + args
        val player = session.player
        weakSession = WeakReference(session)
        if (allCommandExtras.isEmpty) return
        length = allCommandExtras.getLong(EXTRA_LENGTH_MS, 0L)
        when (length) {
            0L -> cancel(session)
            -1L -> {
                val item = player.currentMediaItem
                // Without a media id or a known position, nothing is set, remainder stays INFINITE
                // and the check below starts no job.
                if (item?.mediaId != null && player.currentPosition != -1L) {
                    mediaItemId = item.mediaId
                    updateRemainder(session)
                    player.addListener(mediaChangesListener)
                }
            }
            else -> {
                player.removeListener(mediaChangesListener)
                mediaItemId = null
                remainder = length.milliseconds
                sendCommand(session)
            }
        }
        // Only one job runs at a time, and it reads the shared remainder on each tick.
        if (schedulingJob != null || remainder == Duration.INFINITE) return
        // Emits the player's isPlaying changes and removes the listener when the flow is
        // cancelled.
        schedulingJob = callbackFlow {
            val listener = object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    trySend(isPlaying)
                }
            }
            player.addListener(listener)
            awaitClose { player.removeListener(listener) }
        }
            .onStart { emit(player.isPlaying) }
            .transformLatest<Boolean, kotlin.time.Duration> { isPlaying ->
                if (isPlaying) {
                    // transformLatest cancels this ticker when playback stops, so the countdown
                    // freezes while paused.
                    emitAll(tickerFlow(1.seconds))
                } else if (preFadeVolume != -1f) {
                    player.volume = preFadeVolume
                    preFadeVolume = -1f
                }
            }
            .transformWhile<kotlin.time.Duration, Unit> {
                // Checked before updating, so the pause comes on the tick after remainder reaches
                // zero.
                if (remainder <= Duration.ZERO) {
                    player.pause()
                    return@transformWhile false
                }
                coroutineContext.ensureActive()
                updateRemainder(session)
                if (remainder <= FADE_DOWN_TIME) {
                    if (preFadeVolume == -1f) preFadeVolume = player.volume
                    // The fade is linear. For example, 3 s left gives (6 − 3) / 6 = 0.5, so the
                    // volume drops to half of preFadeVolume.
                    val volumeAdjust = ((FADE_DOWN_TIME - remainder) / FADE_DOWN_TIME).coerceIn(0.0, 1.0)
                    player.volume = preFadeVolume - volumeAdjust.toFloat() * preFadeVolume
                }
                return@transformWhile true
            }
            .onCompletion { cancel(session) }
            .launchIn(coroutineScope)
    }

    /**
     * Shows the current length and remainder. Remainder is left null when it is negative or
     * INFINITE.
     */
    override fun getCommandButton(player: Player): CommandButton {
        // 0: no predefined icon, the custom icon resource is used instead
        return CommandButton.Builder(0)
            .setDisplayName(name)
            .setCustomIconResId(R.drawable.ic_moon_filled_24dp)
            .setSessionCommand(
                SessionCommand(
                    ACTION_SLEEP_TIMER, bundleOf(
                        EXTRA_LENGTH_MS to length,
                        EXTRA_REMAINDER_MS to remainder.takeIf { !it.isNegative() && it < Duration.INFINITE }
                            ?.inWholeMilliseconds,
                    )
                )
            ).build()
    }

    /**
     * Does nothing if no command has been received yet or the session is gone.
     */
    fun cancel() {
        if (::weakSession.isInitialized) {
            weakSession.get()?.also { session ->
                cancel(session)
            }
        }
    }

    /**
     * Resets all timer state, restores any faded volume and tells the controller that the timer is
     * off.
     */
    private fun cancel(session: MediaSession) {
        length = 0L
        remainder = Duration.INFINITE
        schedulingJob?.cancel()
        schedulingJob = null
        if (preFadeVolume != -1f) {
            session.player.volume = preFadeVolume
            preFadeVolume = -1f
        }
        mediaItemId = null
        session.player.removeListener(mediaChangesListener)
        sendCommand(session)
    }

    private fun updateRemainder(session: MediaSession) {
        if (length == -1L) {
            val player = session.player
            // Falls back to the metadata duration when the player does not report a positive one.
            val duration = if (player.duration > 0L) player.duration else player.mediaMetadata.duration
            // The remaining media time is scaled by speed. For example, duration 600000, position
            // 300000 and speed 2 give 150000 ms.
            remainder = ((duration - player.currentPosition) / player.playbackParameters.speed).toDouble().milliseconds
        } else {
            // Fixed mode relies on being called exactly once per one-second tick.
            remainder -= 1.seconds
        }
        sendCommand(session)
    }

    private fun sendCommand(session: MediaSession) {
        val extras = bundleOf(
            EXTRA_LENGTH_MS to length,
            EXTRA_REMAINDER_MS to remainder.takeIf { !it.isNegative() && it < Duration.INFINITE }?.inWholeMilliseconds,
        )
        // Only the first controller that is neither the notification nor a car controller gets the
        // update.
        session.connectedControllers.firstOrNull { !session.isMediaNotificationController(it) && !session.isCarController(it) }
            ?.also { session.sendCustomCommand(it, SessionCommand(ACTION_SLEEP_TIMER, extras), extras) }
    }

    companion object {
        /** A command for onCustomCommand when the sleep timer button is clicked */
        private const val ACTION_SLEEP_TIMER = "dk.dr.radio.media.provider.SleepTimerActionProvider.ACTION_SLEEP_TIMER"

        private const val EXTRA_LENGTH_MS = "dk.dr.radio.media.provider.SleepTimerActionProvider.EXTRA_LENGTH_MS"
        private const val EXTRA_REMAINDER_MS = "dk.dr.radio.media.provider.SleepTimerActionProvider.EXTRA_REMAINDER_MS"

        /**
         * The window before zero in which the volume is faded out.
         */
        private val FADE_DOWN_TIME = 6.seconds
    }
}
