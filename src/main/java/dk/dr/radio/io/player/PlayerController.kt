/*
 * Routes navigation signals to the mini and fullscreen player controllers, and binds play buttons
 * to player state. onResume resumes both controllers and subscribes to six player-related
 * NavigationControlSignal types, handled on the main thread. onPause pauses both and cancels that
 * subscription, so the two calls must alternate. The companion's subscribeToPlayerState returns a
 * Subscription that the caller owns.
 */
package dk.dr.radio.io.player

import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerStateSignal
import dk.dr.radio.io.ui.IOFullscreenPlayerController
import dk.dr.radio.io.ui.IOMiniPlayerController
import org.koin.core.component.KoinComponent
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

class PlayerController(private val miniController: IOMiniPlayerController,
                       private val fullscreenController: IOFullscreenPlayerController) : SimpleController, KoinComponent {

    override fun onDestroy() {}

    /**
     * Holds only the latest navigation subscription, so a second onResume without onPause would
     * overwrite it uncancelled.
     */
    private var navigationSubscription: Subscription? = null

    override fun onResume() {
        fullscreenController.onResume()
        miniController.onResume()
        // Buffering keeps every navigation signal in order, unlike the state stream below, which
        // keeps only the latest.
        navigationSubscription = NavigationControlSignal.observe()
                .onBackpressureBuffer()
                .filter {
                    it.type == NavigationControlSignal.Type.SHOW_PLAYER_FULLSCREEN || it.type == NavigationControlSignal.Type.HIDE_PLAYER_MINI || it.type == NavigationControlSignal.Type.SHOW_PLAYER_MINI || it.type == NavigationControlSignal.Type.MINI_PLAYER_HIDDEN || it.type == NavigationControlSignal.Type.HIDE_FULLSCREEN_PLAYER || it.type == NavigationControlSignal.Type.FULLSCREEN_PLAYER_HIDDEN
                }.observeOn(AndroidSchedulers.mainThread()).subscribe({ signal -> handlePlayerNavSignal(signal.type, signal.isOpenFullscreenPlayer) }, Timber::e)
    }

    private fun handlePlayerNavSignal(signal: NavigationControlSignal.Type, openFullscreenPlayer: Boolean) {
        Timber.d("Signal is $signal openfullscreen? $openFullscreenPlayer")
        when (signal) {
            NavigationControlSignal.Type.SHOW_PLAYER_FULLSCREEN -> miniController.translatePlayer()
            // Fullscreen opens only on MINI_PLAYER_HIDDEN carrying true; for example,
            // HIDE_PLAYER_MINI(true) just translates the mini player, and a following
            // MINI_PLAYER_HIDDEN(true) calls onShow.
            NavigationControlSignal.Type.MINI_PLAYER_HIDDEN -> {
                if (openFullscreenPlayer) {
                    Timber.d("Try open fullscreenController")
                    fullscreenController.onShow()
                }
            }
            NavigationControlSignal.Type.HIDE_FULLSCREEN_PLAYER -> fullscreenController.onHide()
            NavigationControlSignal.Type.FULLSCREEN_PLAYER_HIDDEN, NavigationControlSignal.Type.SHOW_PLAYER_MINI -> miniController.translatePlayer(0.0f, true)
            NavigationControlSignal.Type.HIDE_PLAYER_MINI -> miniController.translatePlayer(null, openFullscreenPlayer)
            else -> {
            }
        }
    }

    override fun onPause() {
        miniController.onPause()
        fullscreenController.onPause()
        // The null check covers onPause arriving before any onResume.
        navigationSubscription?.unsubscribe()
    }

    companion object {

        /**
         * Exposes this as a static method to Java callers. Intermediate states are dropped under
         * backpressure, and because LOADING and PLAYING both map to PLAYING, LOADING then PLAYING
         * gives one button update.
         */
        @JvmStatic
        fun subscribeToPlayerState(playButton: IOPlayButton): Subscription = PlayerStateSignal.observe()
                .onBackpressureLatest()
                .map { state -> mapPlayerStateToPlayButtonState(state) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state -> playButton.setPlaybackState(state) }, Timber::e)

        // Loading is shown on the button the same way as playing
        private fun mapPlayerStateToPlayButtonState(state: PlayerStateSignal) =
                when (state.state) {
                    PlayerStateSignal.State.PLAYING, PlayerStateSignal.State.LOADING -> IOPlayButton.State.PLAYING
                    else -> IOPlayButton.State.STOPPED
                }

    }

}
