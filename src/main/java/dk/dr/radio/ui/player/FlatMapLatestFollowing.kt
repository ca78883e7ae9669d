package dk.dr.radio.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

/**
 * Maps the current umbrella or series id (or null)
 * to a flow of "following" booleans.
 */
class FlatMapLatestFollowing(
    private val controlsViewModel: ControlsViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, value: String?) {
        // Without an id there is nothing to follow, so a single false is emitted instead of asking
        // the follow manager.
        val nested = if (value == null) {
            flowOf(false)
        } else {
            controlsViewModel.followManager.favoriteState(value).mapLatest(FollowingMapper())
        }
        collector.emitAll(nested)
    }
}
