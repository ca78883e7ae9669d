/*
 * Navigation directions from the episode screen: the companion's factory pairs the tracks-overview
 * action id with a Bundle carrying the episode id.
 */
package dk.dr.radio.ui.episode

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class EpisodeFragmentDirections private constructor() {
    private data class ActionEpisodeToTracksOverview(
        val episodeId: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_episode_to_tracksOverview

        /**
         * A new Bundle is built on each read, and the "episodeId" key must match the destination's
         * argument name.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("episodeId", this.episodeId)
            return result
        }
    }

    companion object {
        fun actionEpisodeToTracksOverview(episodeId: String): NavDirections =
            ActionEpisodeToTracksOverview(episodeId)
    }
}
