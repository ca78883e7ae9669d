/*
 * Builds the guide list for one channel on one day, paired with the index the list should focus
 * on. The channel is picked by itemId, and the day by dateIndex into the view model's offset
 * dates. The episodes come from the live repository.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.resource.string
import dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel
import dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard

import java.time.OffsetDateTime

internal class EPGItemsAndPosition(
    private val epgModel: EPGSubViewModel,
    private val liveViewModel: LiveRadioViewModel
) : suspend (Int, List<LiveChannelCard>, Int) -> Pair<List<BaseItemViewModel>, Int> {
    /**
     * An itemId outside the channel list yields an empty list with focus -1.
     */
    override suspend operator fun invoke(
        itemId: Int, channel: List<LiveChannelCard>, dateIndex: Int
    ): Pair<List<BaseItemViewModel>, Int> = channel.getOrNull(itemId)?.let { channelCard ->
        val date = epgModel.offsetDates(epgModel.dayRange)[dateIndex] as OffsetDateTime
        // The start time of the channel's first live EPG entry marks which fetched episode is
        // flagged as current.
        val currentEpisode = channelCard.liveChannel.epgList.firstOrNull()
        val currentStartTime = currentEpisode?.startTime
        val fetchedEpg = liveViewModel.liveRepository.getEPGForChannelByDay(
            channelCard.liveChannel.slug, date.toLocalDate()
        )

        // Stays 0 when no episode matches, so the first row gets focus. If several episodes match,
        // the last one wins.
        var itemFocusPosition = 0
        val itemsList = ArrayList<BaseItemViewModel>().apply {
            (fetchedEpg?.epgList ?: emptyList()).forEachIndexed { index, episode ->
                val current = currentStartTime == episode.startTime
                if (current) {
                    itemFocusPosition = index
                }
                add(epgModel.EPGListItemViewModel(episode, date, current))
            }
        }
        // A null or empty fetch shows a single placeholder item, and the focus stays 0.
        val items = if (itemsList.isEmpty()) listOf(
            EmptyItemViewModel(
                string(R.string.live_guide_empty_title),
                string(R.string.live_guide_empty_description)
            )
        ) else itemsList
        items to itemFocusPosition
    } ?: emptyList<BaseItemViewModel>() to -1
}
