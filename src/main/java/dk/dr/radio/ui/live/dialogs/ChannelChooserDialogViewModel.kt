/*
 * Backs a dialog that lists live channels and either drills into a channel's districts or closes
 * with the picked channel. The current parent id in channelId starts from args.parentChannel and
 * later follows ids emitted into userSelectedChannelId. Both title and items are derived from it,
 * so a drill-down click swaps the heading and reloads the list. A click on a channel without a
 * drill-down closes the dialog by sending DismissWithResult.
 */
package dk.dr.radio.ui.live.dialogs

import android.content.res.ColorStateList

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.business2.LiveChannelsManager
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.core.BundleableParcelable
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.parcelize.Parcelize

import me.tatarka.bindingcollectionadapter2.ItemBinding

class ChannelChooserDialogViewModel(
    private val args: ChannelChooserDialogFragmentArgs,
    liveChannelsManager: LiveChannelsManager,
) : DRViewModel2() {

    /**
     * Replay of one keeps the latest picked id for a collector that starts later.
     */
    private val userSelectedChannelId = MutableSharedFlow<String>(replay = 1)
    /**
     * The parent from the arguments, or null for the top-level list, is emitted first; any later
     * user pick replaces it.
     */
    private val channelId = userSelectedChannelId.onStart<String?> {
        emit(if (args.parentChannel != null) args.parentChannel else null)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * A null id means the top-level channel list and gets the channel heading. Any parent id means
     * its districts are shown and gets the district heading.
     */
    val title = channelId.map {
        if (it == null) {
            string(R.string.radio_channel_chooser_title_label)
        } else {
            string(R.string.radio_district_chooser_title_label)
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)

    /**
     * flatMapLatest drops the previous channel query when the parent id changes. The list is only
     * rebuilt when the sequence of urns changes, so updates that keep the same urns are skipped.
     * An item is selected if its urn matches args.selectedChannelId or one of its districtIds
     * does, so a parent is highlighted when one of its districts was chosen.
     */
    val items = channelId.flatMapLatest { parentChannel ->
        liveChannelsManager.getLiveChannels(parentChannel)
            .distinctUntilChangedBy { channels ->
                channels.map { it.urn }
            }.transformLatest { channels ->
                emit(
                    channels.map { channel ->
                        ChannelItemViewModel(
                            channel = channel,
                            onClicked = { channelClickAction(channel) },
                            selected = args.selectedChannelId == channel.urn ||
                                    channel.districtIds.contains(args.selectedChannelId)
                        )
                    }
                )
            }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, listOf())

    val itemBinding: ItemBinding<ChannelItemViewModel> =
        ItemBinding.of(BR.viewModel, R.layout.channel_chooser_dialog_item)

    fun onDismissDialog() {
        popBackStack()
    }

    /**
     * Example: with showDistricts true and a channel with two district ids, its urn becomes the
     * new parent and the list reloads. With no districts, or showDistricts false, the dialog
     * closes with the channel's urn, slug and district name.
     */
    private fun channelClickAction(channel: LiveChannel) {
        if (args.showDistricts && channel.districtIds.isNotEmpty()) {
            userSelectedChannelId.tryEmit(channel.urn)
        } else {
            sendAction(
                DismissWithResult(
                    Result(
                        channelId = channel.urn,
                        channelSlug = channel.slug,
                        districtName = channel.districtName,
                    )
                )
            )
        }
    }

    override fun initializeSnackbarEventsListener() {
        // ignore
    }

    inner class ChannelItemViewModel(
        private val channel: LiveChannel,
        private val onClicked: () -> Unit,
        val selected: Boolean,
    ) : BaseItemViewModel {

        /**
         * Mirrors the drill-down condition in channelClickAction; the arrow should appear exactly
         * when a click opens districts.
         */
        val drawableEnd = if (args.showDistricts && channel.districtIds.isNotEmpty()) {
            DrawableResource.fromDrawableRes(R.drawable.ic_arrow_right_small_24dp)
        } else {
            DrawableResource.NONE
        }

        /**
         * A district name, when present, wins over the name derived from the slug.
         */
        val title = string(channel.districtName ?: ChannelUtils.channelSlugToChannelName(channel.slug))
        val channelColor = ColorStateList.valueOf(channel.primaryColor.toArgb())
        val logoId = channel.logoImage?.id
        val logoBlurHash = channel.logoImage?.blurHash

        fun onClicked() {
            this.onClicked.invoke()
        }

        /**
         * Identity for list diffing is the urn alone, while equals below also compares the whole
         * channel and selected.
         */
        override fun isSameItemAs(other: ItemViewModel): Boolean {
            return (other as? ChannelItemViewModel)?.channel?.urn == channel.urn
        }

        /**
         * The click lambda is left out, so items rebuilt with fresh lambdas still compare equal;
         * hashCode uses the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelItemViewModel) return false
            if (channel != other.channel) return false
            if (selected != other.selected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = channel.hashCode()
            result = 31 * result + selected.hashCode()
            return result
        }
    }

    @Parcelize
    data class Result(val channelId: String, val channelSlug: String, val districtName: String?) : BundleableParcelable {
        companion object : BundleableParcelable.Creator<Result>
    }

    /**
     * Dispatched through sendAction so the dialog's owner receives the chosen Result.
     */
    data class DismissWithResult(val result: Result) : SingleEventAction.Custom()

}
