/*
 * Sets a channel card's action and action target from a pair of nullable flags.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.databinding.Action

internal class LiveChannelCardIsPlayingAction(
    private val card: LiveRadioViewModel.LiveChannelCard
) {
    operator fun invoke(liveToIsAnyPlaying: Pair<Boolean?, Boolean?>) {
        // Only true selects this branch; null and false both go to else.
        if (liveToIsAnyPlaying.second == true) {
            card.actionTarget.value = 1f
            // A null first value gives PAUSE, and any non-null first value gives PLAY.
            if (liveToIsAnyPlaying.first == null) card.action.value =
                Action.PAUSE else card.action.value = Action.PLAY
        } else {
            // A target of 0 is always paired with PAUSE.
            card.actionTarget.value = 0f
            card.action.value = Action.PAUSE
        }
    }
}
