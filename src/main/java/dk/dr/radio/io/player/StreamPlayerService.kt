/*
 * Runs each control intent as a coroutine on the main thread: it reads the action and its
 * serializable parameters, then issues the matching transport command. Play and toggle first wait
 * for the current playback state, so a toggle can pause the very item it names. When a command's
 * work ends, the service stops itself for that start id. onDestroy cancels the scope, which drops
 * any command still waiting.
 */
package dk.dr.radio.io.player

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.content.IntentCompat
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.io.signals.domain.PlayParams
import dk.dr.radio.io.signals.domain.SeekParams
import dk.dr.radio.io.signals.domain.SkipParams
import dk.dr.radio.media.AudioServiceConnection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Receives the [PlayerControl] intents and hands them on to the media session of the app's
 * player through [AudioServiceConnection].
 */
class StreamPlayerService : Service() {

    private val audioServiceConnection: AudioServiceConnection by inject()

    private val scope = MainScope()

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val controls = audioServiceConnection.transportControls
        scope.launch {
            when (intent?.action) {
                PlayerControl.ACTION_PLAY, PlayerControl.ACTION_TOGGLE -> {
                    val params = IntentCompat.getSerializableExtra(intent, PlayerControl.PlayBuilder.EXTRA_PLAY_PARAMS, PlayParams::class.java)
                    // first() suspends until the connection has a playback state to report.
                    val state = audioServiceConnection.playbackState.first()
                    when {
                        // Without parameters, play resumes whatever is already loaded.
                        params == null -> controls.play()
                        // A toggle pauses only when that same id is playing. Otherwise it starts
                        // the id, as play does. A set start position of 90 s becomes 90000 ms; an
                        // unset one becomes null.
                        intent.action == PlayerControl.ACTION_TOGGLE && state.isPlaying && state.mediaId == params.channelOrProgramId -> controls.pause()
                        else -> controls.playFromMediaIdSuspend(
                            params.channelOrProgramId,
                            fromPosition = params.startPositionInSeconds.takeIf { params.isStartPositionInSecondsSet }?.times(1000L),
                        )
                    }
                }
                PlayerControl.ACTION_PAUSE -> controls.pause()
                PlayerControl.ACTION_SKIP -> {
                    val params = IntentCompat.getSerializableExtra(intent, PlayerControl.SkipBuilder.EXTRA_SKIP_PARAMS, SkipParams::class.java)
                    // Only an explicit isForward of false seeks back. Missing parameters seek
                    // forward.
                    if (params?.isForward == false) controls.seekBackIncrement() else controls.seekForwardIncrement()
                }
                PlayerControl.ACTION_SEEK -> {
                    val params = IntentCompat.getSerializableExtra(intent, PlayerControl.SeekBuilder.EXTRA_SEEK_PARAMS, SeekParams::class.java)
                    if (params != null) {
                        // A relative seek adds the window position: at 120000 ms, a secondsToSeek
                        // of -30 gives seekTo(90000). An absolute seek starts from 0. Null
                        // parameters do nothing.
                        val offset = if (params.relative) audioServiceConnection.streamInfo.first().windowPosition.toMillis() else 0L
                        controls.seekTo(offset + params.secondsToSeek * 1000L)
                        if (params.playIfNotPlaying) controls.play()
                    }
                }
            }
            // stopSelf(startId) stops the service only if no later start request has arrived, so
            // overlapping intents keep it running. An unknown or null action also reaches this
            // call.
            stopSelf(startId)
        }
        // The service is not restarted after being killed, so an unfinished command is lost.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
