package dk.dr.radio.ui.live

import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.accessibility.getContentDescription
import dk.dr.radio.core.player.PlayerState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.ui.Util
import dk.dr.radio.core.ui.player.PlayerCommands
import dk.dr.radio.core.ui.player.PlayerViewModel
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.live.LiveChannel

import io.brivafen.mvvm.list.ItemViewModel

class LiveEPGChannelItemViewModel(
    val liveChannel: LiveChannel,
    val onRequestCallback: (String, Boolean) -> Unit,
    private val currentSelectedDistrictId: String,
    private val stringRes: StringResources,
) : ItemViewModel, PlayerCommands {

    val playerViewModel = PlayerViewModel(this, liveChannel.id, true, false)

    /**
     * Uses the selected district's first entry. If that district is absent or empty, falls back to
     * the first EPG's first entry, then to an empty list.
     */
    val imageAssets: List<ImageAsset> = liveChannel.liveEPGList
        .find { it.districtId == currentSelectedDistrictId }
        ?.programEntryList
        ?.firstOrNull()
        ?.imageAssets
        ?: liveChannel.liveEPGList
            .firstOrNull()
            ?.programEntryList
            ?.firstOrNull()
            ?.imageAssets
            ?: emptyList()

    /**
     * Same fallback order as imageAssets, giving an empty string when neither entry exists.
     */
    val title: String = liveChannel.liveEPGList
        .find { it.districtId == currentSelectedDistrictId }
        ?.programEntryList
        ?.firstOrNull()
        ?.programTitle
        ?: liveChannel.liveEPGList
            .firstOrNull()
            ?.programEntryList
            ?.firstOrNull()
            ?.programTitle
            .orEmpty()

    val channelResource = Util.getChannelResource(liveChannel.id)

    private val currentDistrictName = liveChannel.liveEPGList
        .find { it.districtId == currentSelectedDistrictId }
        ?.districtName
        .orEmpty()

    private val onItemFocusAccessibilityChanged: () -> Unit = {
        onRequestCallback.invoke(liveChannel.id, true)
    }

    /**
     * Built once from the player state at construction (IDLE if unset), so later playback changes
     * do not update it.
     */
    val contentDescription = getContentDescription(
        liveChannel = liveChannel,
        stringRes = stringRes,
        currentDistrictName = currentDistrictName,
        playbackState = playerViewModel.playerState.get() ?: PlayerState.PlaybackState.IDLE,
        currentEpgTitle = title,
    )

    val fallbackResource = ChannelUtils.getFallbackImageResFromId(liveChannel.id, false)

    fun onSelected() {
        onRequestCallback.invoke(liveChannel.id, false)
    }

    /**
     * Compares the district id and, per EPG in list order, the channel id, entry count, titles and
     * start times. Changes to images or district names alone count as the same content.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is LiveEPGChannelItemViewModel &&
                other.currentSelectedDistrictId == currentSelectedDistrictId &&
                other.liveChannel.liveEPGList.size == liveChannel.liveEPGList.size &&
                other.liveChannel.liveEPGList.zip(liveChannel.liveEPGList).all { (epg1, epg2) ->
                    epg1.channelId == epg2.channelId && epg1.programEntryList.size == epg2.programEntryList.size &&
                            epg1.programEntryList.zip(epg2.programEntryList).all { (entry1, entry2) ->
                                entry1.programTitle == entry2.programTitle && entry1.startTime == entry2.startTime
                            }
                }
    }

    /**
     * Identity is the channel id alone.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is LiveEPGChannelItemViewModel &&
                other.liveChannel.id == liveChannel.id
    }

    /**
     * All player commands just select the channel, like a tap.
     */
    override fun onProgramStartRequested(programId: String, position: Int) {
        onSelected()
    }

    override fun onProgramPauseRequested(currentProgramId: String?) {
        onSelected()
    }

    override fun onProgramResumeRequested(programId: String) {
        onSelected()
    }
}
