package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.repository.channels.ChannelRepository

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
    private val channelsRepository: ChannelRepository by inject()
    private val historyManager: HistoryManager by inject()

    /**
     * Clicks are dropped while no command handler is attached.
     */
    private val districtClickAction: (String) -> Unit = { id ->
        commandHandler?.onDistrictClicked(id)
    }

    // 35 is the data binding variable id of the item list
    var items by bind(emptyList<ItemViewModel>(), 35)

    init {
        // An explicit district id wins; only a null one falls back to the last district stored in
        // history. The list is built once here and never refreshed.
        val districts = if (selectedDistrictId != null)
            channelsRepository.getDistricts(selectedDistrictId)
        else
            channelsRepository.getDistricts(historyManager.lastSelectedDistrict)
        items = districts.map {
            DistrictItemViewModel(it, districtClickAction)
        }
    }

    fun onDismissDialog() {
        commandHandler?.dismissDialog()
    }
}
