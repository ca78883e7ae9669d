/*
 * Builds the row list for the district chooser. On creation it finds the parent channel slug from
 * the selected district id and loads that channel's entries once from the repository. Each entry
 * becomes a DistrictItemViewModel, marked selected when its slug or id equals the given id. Row
 * clicks and dismiss requests are forwarded to commandHandler; while it is null they are dropped.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.channels.DistrictItem
import dk.dr.radio.repository2.ChannelsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind

import org.koin.core.component.inject

class DistrictChooserDialogViewModel(private val selectedDistrictId: String?) :
    DRViewModel<DistrictChooserDialogViewModel.Commands>() {

    interface Commands {
        fun onDistrictClicked(districtId: String)
        fun dismissDialog()
    }

    val adapter = DistrictItemAdapter()
    private val channelsRepository: ChannelsRepository by inject()

    /**
     * One lambda is shared by every row and forwards the tapped id to the fragment.
     */
    private val districtClickAction: (String) -> Unit = { id ->
        commandHandler?.onDistrictClicked(id)
    }

    // 35 is the data binding variable id of the item list
    var items by bind(emptyList<ItemViewModel>(), 35)

    init {
        // The districts are the district channels of the selected district's parent channel
        // (p4kbh -> p4); with no district given, those of P4. Built once, never refreshed.
        val parentSlug = ChannelUtils.slugToChannelSlug(selectedDistrictId).ifEmpty { "p4" }
        launch {
            // Any failure, including first() on a flow that closes without emitting, yields an
            // empty list, so the dialog shows no rows instead of crashing.
            val districts = runCatching { channelsRepository.getChannels(parentSlug).first() }
                .getOrDefault(emptyList())
            // Assigning items through the bound property pushes the new list to the layout. A
            // row's name falls back to the channel title when districtName is null.
            items = districts.map {
                DistrictItemViewModel(
                    DistrictItem(
                        id = it.slug,
                        name = it.districtName ?: it.title,
                        isSelected = it.slug == selectedDistrictId || it.id == selectedDistrictId,
                        parentChannelId = parentSlug,
                        parentChannelLogoResId = ChannelUtils.getChannelImageRes(parentSlug),
                    ),
                    districtClickAction
                )
            }
        }
    }

    fun onDismissDialog() {
        commandHandler?.dismissDialog()
    }
}
