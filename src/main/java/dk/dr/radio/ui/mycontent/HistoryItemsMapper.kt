/*
 * Builds the history tab's list: each episode gets an EpisodeSpotItemViewModel from Koin in list
 * size, with click and long-click handlers that send tracking events carrying its position.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.R
import dk.dr.radio.core.tracking.DRTracker.Feature.SpotTrackingType
import dk.dr.radio.core.tracking.DRTracker.Feature.Tab
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.RectificationModel
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal class HistoryItemsMapper(private val model: MyContentViewModel) {
    suspend fun map(episodes: List<EpisodeModel>): List<BaseItemViewModel> {
        // index is zero-based and tracking adds one, so the episode at index 2 is reported as
        // position 3.
        val result = episodes.mapIndexed { index, episode ->
            model
                .get<EpisodeSpotItemViewModel> {
                    // Koin hands these parameters over by position, so their order must match the
                    // EpisodeSpotItemViewModel definition; the trailing null fills the last slot.
                    parametersOf(
                        model,
                        model.viewModelScope,
                        episode,
                        BaseSpotItemViewModel.Size.LIST,
                        null
                    )
                }
                .apply {
                    setOnClicked { model.tracker.trackEvent(EventType.EPISODE_OPENED, mapOf("index" to (index + 1).toString())) }
                    // The returned Boolean tells whether the long click was handled: a BLOCKED
                    // episode returns false and sends no resume-playing event, while an episode
                    // with no rectification counts as not blocked.
                    setOnLongClicked {
                        val isBlockedEpisode = episode.rectification?.status == RectificationModel.StatusModel.BLOCKED
                        if (!isBlockedEpisode) model.tracker.history.trackResumePlaying(index + 1, Tab.YOUR_PAGE, SpotTrackingType.EPISODE)
                        !isBlockedEpisode
                    }
                }
        }
        // An empty history shows one EmptyItemViewModel with a title and body text instead of an
        // empty list.
        return if (result.isEmpty()) listOf(
            EmptyItemViewModel(
                string(R.string.my_page_empty_list_title_history),
                string(R.string.my_page_empty_list_body_history)
            )
        ) else result
    }
}
