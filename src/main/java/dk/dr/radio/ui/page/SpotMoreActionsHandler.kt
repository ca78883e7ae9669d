package dk.dr.radio.ui.page

import dk.dr.radio.core.navigateTo
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Handler for "more actions" clicks that delegates based on spot type:
 * - SeriesModel → toggle follow
 * - EpisodeModel → episode actions sheet
 */
internal class SpotMoreActionsHandler(
    private val spot: SpotModel,
    private val viewModel: PageComposeViewModel,
    private val isFollowing: StateFlow<Boolean>?,
) : () -> Unit {

    override fun invoke() {
        // Spot types other than series and episode do nothing here.
        when (spot) {
            is SeriesModel -> {
                // Without a follow state the series is set to not followed
                val current = isFollowing?.value ?: true
                // Passes the inverted state, so the request is to unfollow when the series is
                // currently followed.
                viewModel.onFollowToggled(spot, !current)
            }
            is EpisodeModel -> viewModel.navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(spot.id))
        }
    }
}
