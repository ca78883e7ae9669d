/*
 * Backs one live channel row in an EPG list. It picks the channel entry for the selected district
 * and falls back to the first entry, then uses it to derive the image, title and accessibility
 * text. It also owns a PlayerViewModel keyed by the base channel slug. Player commands from that
 * view model are not handled here; they are forwarded to onRequestCallback with the slug.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.api.model.toImageAsset
import dk.dr.radio.core.accessibility.getContentDescription
import dk.dr.radio.core.player.PlayerState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.ui.Util
import dk.dr.radio.core.ui.player.PlayerCommands
import dk.dr.radio.core.ui.player.PlayerViewModel
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.live.LiveChannelContainer

import io.brivafen.mvvm.list.ItemViewModel

class LiveEPGChannelItemViewModel(
    val liveChannel: LiveChannelContainer,
    val onRequestCallback: (String, Boolean) -> Unit,
    private val currentSelectedDistrictId: String,
    private val stringRes: StringResources,
) : ItemViewModel, PlayerCommands {

    /** The base channel slug ("p4" for the district channels "p4kbh", ...). */
    val id = ChannelUtils.slugToChannelSlug(liveChannel.liveChannelListWEpg.firstOrNull()?.slug)

    /**
     * Passing this makes this item the receiver of the player view model's start, pause and resume
     * requests.
     */
    val playerViewModel = PlayerViewModel(this, id, true, false)

    /**
     * The fallback applies per step. If the district entry exists but its epgList is empty,
     * firstOrNull yields null, so the images come from the first channel entry. If that is also
     * missing, the list is empty.
     */
    val imageAssets: List<ImageAsset> = (liveChannel.liveChannelListWEpg
        .find { it.districtSlug == currentSelectedDistrictId }
        ?.epgList
        ?.firstOrNull()
        ?.imageAssets
        ?: liveChannel.liveChannelListWEpg
            .firstOrNull()
            ?.epgList
            ?.firstOrNull()
            ?.imageAssets
            ?: emptyList()).map { it.toImageAsset() }

    /**
     * This uses the same district-then-first fallback as the images, ending in an empty string.
     */
    val title: String = liveChannel.liveChannelListWEpg
        .find { it.districtSlug == currentSelectedDistrictId }
        ?.epgList
        ?.firstOrNull()
        ?.title
        ?: liveChannel.liveChannelListWEpg
            .firstOrNull()
            ?.epgList
            ?.firstOrNull()
            ?.title
            .orEmpty()

    val channelResource = Util.getChannelResource(id)

    /**
     * This is empty when no entry matches the selected district.
     */
    private val currentDistrictName = liveChannel.liveChannelListWEpg
        .find { it.districtSlug == currentSelectedDistrictId }
        ?.districtName
        .orEmpty()

    private val onItemFocusAccessibilityChanged: () -> Unit = {
        onRequestCallback.invoke(id, true)
    }

    /**
     * The description is computed once at construction, so the playback state is a snapshot taken
     * at creation time.
     */
    val contentDescription = getContentDescription(
        liveChannel = liveChannel.liveChannelListWEpg.find { it.districtSlug == currentSelectedDistrictId } ?: liveChannel.liveChannelListWEpg.first(),
        stringRes = stringRes,
        currentDistrictName = currentDistrictName,
        playbackState = playerViewModel.playerState.get() ?: PlayerState.PlaybackState.IDLE,
        currentEpgTitle = title,
    )

    val fallbackResource = ChannelUtils.getFallbackImageResFromSlug(id, false)

    fun onSelected() {
        onRequestCallback.invoke(id, false)
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        // The sizes are checked before zip, because zip stops at the shorter list and would
        // otherwise ignore extra entries.
        return other is LiveEPGChannelItemViewModel &&
                other.currentSelectedDistrictId == currentSelectedDistrictId &&
                other.liveChannel.liveChannelListWEpg.size == liveChannel.liveChannelListWEpg.size &&
                other.liveChannel.liveChannelListWEpg.zip(liveChannel.liveChannelListWEpg).all { (epg1, epg2) ->
                    epg1.channelId == epg2.channelId && epg1.epgList.size == epg2.epgList.size &&
                            epg1.epgList.zip(epg2.epgList).all { (entry1, entry2) ->
                                entry1.title == entry2.title && entry1.startTime == entry2.startTime
                            }
                }
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        // Identity is the base slug, so district variants of one channel count as the same row.
        return other is LiveEPGChannelItemViewModel &&
                other.id == id
    }

    /**
     * All three commands only call onSelected, which forwards the slug with false to the callback.
     */
    override fun onProgramStartRequested(programId: String, position: Int) {
        onSelected()
    }

    override fun onProgramPauseRequested(programId: String) {
        onSelected()
    }

    override fun onProgramResumeRequested(programId: String) {
        onSelected()
    }
}
