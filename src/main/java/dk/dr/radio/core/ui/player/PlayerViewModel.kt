/*
 * Holds the observable state behind one program's play button and turns taps into PlayerCommands
 * calls. setPlayerState feeds in player updates; progress, state and label change fully only when
 * the id matches programId, while other ids can force this button to STOPPED.
 * onPlayPauseBtnSelected reads the same fields to pick start, resume or pause, and sets the
 * expected state at once instead of waiting for an update.
 */
package dk.dr.radio.core.ui.player

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

import dk.dr.radio.R
import dk.dr.radio.core.player.PlayerState
import dk.dr.radio.core.player.PlayerState.PlaybackState

class PlayerViewModel(
    val commands: PlayerCommands, programId: String? = null,
    clickable: Boolean = true, defaultStyle: Boolean = true,
) {
    var programId: String? = programId
        set(value) {
            field = value
        }

    val playProgress = ObservableInt(0)
    val durationInSec: ObservableLong = ObservableLong(0)
    val isClickable: ObservableBoolean = ObservableBoolean(clickable)
    val playerState = ObservableField(PlaybackState.IDLE)
    private val buttonDefaultStyle = if (defaultStyle) PlayerStyle.DEFAULT else PlayerStyle.BLACK
    /**
     * The style is fixed at construction; non-default styles get a transparent background, and
     * later only clickability changes buttonStyle.
     */
    val backgroundRes = if(buttonDefaultStyle == PlayerStyle.DEFAULT) R.drawable.button_primary_selector else R.color.transparent
    private fun getCurrentButtonStyle(): PlayerStyle {
        return if(isClickable.get()) buttonDefaultStyle else PlayerStyle.DISABLED
    }
    /**
     * Computed once from the initial clickability; call updateClickableStatus rather than setting
     * isClickable, or buttonStyle goes out of step.
     */
    val buttonStyle = ObservableField(getCurrentButtonStyle())
    val text = ObservableInt(R.string.play)
    /**
     * Id the player last reported or this button last started; when it differs from programId, a
     * tap starts playback instead of resuming.
     */
    private var previousProgramId: String? = null

    fun updateClickableStatus(clickable: Boolean) {
        isClickable.set(clickable)
        buttonStyle.set(getCurrentButtonStyle())
    }

    fun setPlayerState(playerState: PlayerState) {
        if (programId == playerState.id) {
            playProgress.set(playerState.progress)
            if (playerState.state != this.playerState.get()) {
                this.playerState.set(playerState.state)
            }
            text.set(
                when (playerState.state) {
                    PlaybackState.PLAYING -> {
                        R.string.pause
                    }
                    PlaybackState.LOADING -> {
                        R.string.loading
                    }
                    PlaybackState.STOPPED, PlaybackState.IDLE, PlaybackState.ERROR -> {
                        R.string.play
                    }
                }
            )
        } else if(this.playerState.get() == PlaybackState.PLAYING || playerState.state == PlaybackState.ERROR){
            this.playerState.set(PlaybackState.STOPPED)
            text.set(R.string.play)
        }
        // Recorded for every update, other programs included, so after another program plays, a
        // tap here starts from the saved progress.
        previousProgramId = playerState.id
    }

    /**
     * Does nothing when programId is null. Cases are checked in order: a program not last played
     * starts, IDLE starts, STOPPED resumes, PLAYING pauses, and LOADING or ERROR keep their state.
     */
    fun onPlayPauseBtnSelected() {
        programId?.let { id ->
            playerState.set(
                when{
                    // Start position is the progress percent of the duration, multiplying before
                    // dividing. With 600s at 30%, 600*30/100 = 180. With 150s it gives 45. At 100
                    // or more, -1 is sent.
                    previousProgramId != id -> {
                        commands.onProgramStartRequested(
                            id, if (playProgress.get() < 100) (durationInSec.get() * playProgress.get() / 100).toInt() else -1
                        )
                        // Set now so that a second tap, made before the player reports back,
                        // pauses instead of restarting.
                        previousProgramId = id
                        PlaybackState.PLAYING
                    }

                    playerState.get() == PlaybackState.IDLE -> {
                        commands.onProgramStartRequested(
                            id, if (playProgress.get() < 100) (durationInSec.get() * playProgress.get() / 100).toInt() else -1
                        )
                        PlaybackState.PLAYING
                    }
                    playerState.get() == PlaybackState.STOPPED -> {
                        commands.onProgramResumeRequested(id)
                        PlaybackState.PLAYING
                    }
                    playerState.get() == PlaybackState.PLAYING -> {
                        commands.onProgramPauseRequested(id)
                        PlaybackState.STOPPED
                    }
                    else -> playerState.get()
                }
            )
        }
    }
}
