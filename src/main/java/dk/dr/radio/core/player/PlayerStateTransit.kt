/*
 * Bridges four Rx signal streams into one Kotlin Flow of PlayerState. The init block subscribes to
 * Chromecast, Bluetooth headset, playhead position and player state signals, each observed on the
 * Android main thread and pushed into its own flow. playerState combines the four flows and builds
 * a fresh PlayerState whenever any of them emits. combine waits for a value from every flow, and
 * the three state flows start with defaults, so output begins with the first player state signal.
 */
package dk.dr.radio.core.player

import dk.dr.radio.io.signals.ChromecastConnectionSignal
import dk.dr.radio.io.signals.PlayerStateSignal
import dk.dr.radio.io.signals.PlayheadPositionSignal
import dk.dr.radio.player.signals.BluetoothHeadsetSignal

import kotlin.math.roundToInt

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.Subscriptions

import timber.log.Timber

/**
 * Converts the player state, playhead position, headset and Chromecast signals into a flow of PlayerState
 */

class PlayerStateTransit {

    private val playingItemDetailsSubscriptions = mutableListOf<Subscription>()
    private var playerStateSubscription: Subscription = Subscriptions.unsubscribed()
    /**
     * This flow has no initial value, unlike the other three. Replay 1 with DROP_OLDEST keeps only
     * the latest pair, so tryEmit never fails.
     */
    private val playBackStateChannel = MutableSharedFlow<Pair<String, PlayerState.PlaybackState>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Starts as an empty id with progress 0, which matches a playing id only if that id is also
     * empty.
     */
    private val progressChannel = MutableStateFlow(Pair("", 0))
    private val headSetConnectionChannel = MutableStateFlow(false)
    private val chromeCastConnectionChannel = MutableStateFlow(false)

    val playerState: Flow<PlayerState> =
        combine(
            playBackStateChannel,
            progressChannel,
            headSetConnectionChannel,
            chromeCastConnectionChannel
        ) { playBackPair, progressPair, isHeadSetConnected, isChromeCasting ->
            PlayerState(
                playBackPair.first,
                playBackPair.second,
                isChromeCasting = isChromeCasting,
                isHeadSetConnected = isHeadSetConnected
            ).apply {
                // Progress for a different item is ignored, leaving 0; e.g. playing "A" with
                // progress ("B", 40) yields progress 0.
                if (progressPair.first == playBackPair.first) this.progress = progressPair.second
            }
        }


    /**
     * Null signals are skipped in each subscription, and errors are only logged, which ends that
     * subscription.
     */
    init {
        playingItemDetailsSubscriptions +=
            ChromecastConnectionSignal.observe()
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ signal: ChromecastConnectionSignal? ->
                    if (signal != null) {
                        chromeCastConnectionChannel.tryEmit(signal.isCasting)
                    }
                }, { e -> Timber.d(e) })

        playingItemDetailsSubscriptions +=
            BluetoothHeadsetSignal.observe()
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ signal: BluetoothHeadsetSignal? ->
                    if (signal != null) {
                        headSetConnectionChannel.tryEmit(signal.connected == BluetoothHeadsetSignal.State.CONNECTED)
                    }
                }, { e -> Timber.d(e) })


        playingItemDetailsSubscriptions +=
            PlayheadPositionSignal.observe()
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe({ signal: PlayheadPositionSignal? ->
                    if (signal != null) {
                        // The id travels with the percentage so playerState can match it to the
                        // playing item.
                        progressChannel.tryEmit(Pair(signal.programOrChannelId, mapPlayHeadPositionSignalToProgress(signal)))
                    }
                }, { e -> Timber.d(e) })

        playerStateSubscription = PlayerStateSignal.observe()
            .onBackpressureLatest()
            .map {
                // A missing id becomes an empty string; distinctUntilChanged then drops repeats of
                // the same id and state pair.
                Pair(it.channelOrProgramId ?: "", mapPlayerStateToPlayButtonState(it))
            }.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { playBackStatePair ->
                    if (playBackStatePair != null) playBackStateChannel.tryEmit(playBackStatePair)
                }, { e -> Timber.e(e) }
            )
    }

    /**
     * Returns position over duration as a rounded percentage; e.g. 45,000 of 180,000 ms gives 25.
     */
    private fun mapPlayHeadPositionSignalToProgress(signal: PlayheadPositionSignal?): Int {
        return if (signal == null) {
            0
        } else {
            // Zero distance to the end counts as complete and is checked first; after that, a zero
            // duration gives 0 rather than dividing by zero.
            if (signal.seekableRange.distanceToEnd == 0) {
                100
            } else if (signal.seekableRange.durationMs == 0L) {
                0
            } else {
                ((signal.seekableRange.positionMs.toFloat() / signal.seekableRange.durationMs) * 100).roundToInt()
            }
        }

    }

    /**
     * PLAYING, LOADING and ERROR map one to one; every other signal state becomes STOPPED, so IDLE
     * is never produced here.
     */
    private fun mapPlayerStateToPlayButtonState(signal: PlayerStateSignal): PlayerState.PlaybackState {
        return when (signal.state) {
            PlayerStateSignal.State.PLAYING -> {
                PlayerState.PlaybackState.PLAYING
            }
            PlayerStateSignal.State.LOADING -> {
                PlayerState.PlaybackState.LOADING
            }
            PlayerStateSignal.State.ERROR -> {
                PlayerState.PlaybackState.ERROR
            }
            else -> PlayerState.PlaybackState.STOPPED
        }
    }

}
