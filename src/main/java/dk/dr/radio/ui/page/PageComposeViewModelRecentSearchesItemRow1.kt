/*
 * Maps the spots of a recent searches list into list items for the page. Each item carries flows
 * for follow state, metadata and content description, and episodes also get progress and
 * played-state flows from the RecentSearchesItem context. A primary click always records the
 * tracking click before navigating. What a secondary click does depends on the spot's type.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.navigateTo
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.toListItem

internal suspend fun List<SpotModel>.recentSearchesItemRow1(
    viewModel: PageComposeViewModel,
    recentSearchesItem: PageComposeViewModel.RecentSearchesItem,
    trackingClick: (SpotModel, Int) -> Unit,
): MutableList<ListItem> {

    // The index is the spot's position in this list, and it is passed to trackingClick unchanged.
    return mapIndexedTo(mutableListOf()) { index, it ->
        val isFollowingFlow = viewModel.isFollowing(it)
        // Progress and played flows are built only for episodes, and every other model passes null
        // for both.
        val progressFractionFlow = (it as? EpisodeModel)?.let { model ->
            with(recentSearchesItem) { model.progressFractionFlow }
        }
        val hasBeenPlayedFlow = (it as? EpisodeModel)?.let { model ->
            with(recentSearchesItem) { model.hasBeenPlayedFlow }
        }
        val metadataFlow = with(recentSearchesItem) { it.getMetadataFlow(BaseSpotItemViewModel.Size.LIST) }
        // The more button shows only for playable episodes, so series and channels never get it.
        val isPlayable = it is EpisodeModel && it.isPlayable
        val contentDescriptionFlow = with(recentSearchesItem) { it.contentDescriptionFlow }
        val modelOnLongClick: (() -> Unit)? = viewModel.getOnLongClick(it)

        it.toListItem(
                onClick = { _ ->
                    trackingClick(it, index)
                    if (it is ChannelModel) {
                        viewModel.navigateTo(NavGraphDirections.actionLive(it.id))
                    } else {
                        viewModel.onItemClick(it)
                    }
                },
                isFollowing = isFollowingFlow,
                progress = progressFractionFlow,
                hasBeenPlayed = hasBeenPlayedFlow,
                metadata = metadataFlow,
                contentDescription = contentDescriptionFlow,
                showMoreButton = isPlayable,
                onSecondaryClick = {
                    // Series toggle following; episodes open their actions sheet
                    when (it) {
                        is SeriesModel -> viewModel.onFollowToggled(
                                it,
                                (isFollowingFlow?.value ?: true) != true,
                        )
                        is EpisodeModel -> viewModel.navigateTo(
                                NavGraphDirections.actionEpisodeActionsBottomSheet(
                                        it.id,
                                ),
                        )
                        else -> {
                        }
                    }
                },
                onLongClick = modelOnLongClick,
        )
    }
}
