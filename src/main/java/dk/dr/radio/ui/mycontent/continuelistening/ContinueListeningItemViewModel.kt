package dk.dr.radio.ui.mycontent.continuelistening

import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel
import dk.dr.radio.repository.episode.SimpleEpisodeItem

/**
 * A card of the continue-listening row (my_content_continue_listening_item): an episode with its
 * progress, of the row's height, which the user can also take off the row.
 */
class ContinueListeningItemViewModel(
    item: SimpleEpisodeItem,
    requestAction: (id: String) -> Unit,
    isAccessibilityEnabled: Boolean,
    playEpisodeAction: (episodeId: String, playbackPosition: Int) -> Unit,
    stringRes: StringResources,
    val height: Int,
    private val deleteProgressAction: (id: String) -> Unit,
) : SimpleEpisodeItemViewModel(item, requestAction, isAccessibilityEnabled, playEpisodeAction, stringRes) {

    val accessibilityContinueData get() = accessibilityData

    val longPressAccessibilityContinueAction get() = longPressAccessibilityAction

    fun onDeleteProgressSelected() = deleteProgressAction(item.id)
}
