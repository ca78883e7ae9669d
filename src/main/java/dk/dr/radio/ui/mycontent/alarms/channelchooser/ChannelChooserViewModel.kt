/*
 * Drives a two-step chooser. It loads the channel list, and a click on a channel that has
 * districts swaps the shown list for that channel's districts instead of reporting the channel.
 * The items getter rebuilds the rows from whichever list hasSelectedChannelWithDistricts selects,
 * so each switch sets that flag and the list before notifying BR.items. A final pick reaches the
 * Commands handler through onChannelClicked.
 */
package dk.dr.radio.ui.mycontent.alarms.channelchooser

import android.content.Context
import android.view.View
import androidx.databinding.Bindable
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.repository.channels.ChannelItem
import dk.dr.radio.repository.channels.ChannelRepository
import dk.dr.radio.repository.channels.DistrictItem
import dk.dr.radio.ui.search.ChannelItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ChannelChooserViewModel : DRViewModel<ChannelChooserViewModel.Commands>() {

    interface Commands {
        fun navigateBack()
        fun onChannelClicked(item: ChannelItem)
    }

    private val channelRepository: ChannelRepository by inject()
    private val context: Context by inject()

    /**
     * A channel with an empty district list is reported at once, and the view is reset to the
     * channel step. A channel with districts becomes chosenItem, and the title, slide direction
     * and list switch to the district step.
     */
    private val channelClickAction: (item: ChannelItem) -> Unit = {
        if (it.districtList.isEmpty()) {
            tabSelectedDirection = View.LAYOUT_DIRECTION_LTR
            hasSelectedChannelWithDistricts = false
            commandHandler?.onChannelClicked(it)
        } else {
            channelChooserTitle = context.getString(R.string.radio_district_chooser_title_label)
            chosenItem = it
            tabSelectedDirection = View.LAYOUT_DIRECTION_RTL
            hasSelectedChannelWithDistricts = true
            // FIXME: How to prevent run animation on data update?
            districtList = chosenItem?.districtList ?: emptyList()
            // binding id of items
            notifyPropertyChanged(BR.items)
        }
    }
    /**
     * A district is reported as a ChannelItem that takes the district's id and name but the chosen
     * channel's accessibility name, logo and colours. With no chosenItem the click does nothing.
     */
    private val districtClickAction: (item: DistrictItem) -> Unit = { districtItem ->
        chosenItem?.let {
            val item = ChannelItem(
                id = districtItem.id,
                name = districtItem.name,
                nameForAccessibility = it.nameForAccessibility,
                logoResId = it.logoResId,
                bgColorResId = it.bgColorResId,
                bgColor = it.bgColor
            )
            commandHandler?.onChannelClicked(item)
        }
    }

    val adapter = ChannelDistrictChooserItemAdapter()
    var channelChooserTitle: String = context.getString(R.string.radio_channel_chooser_title_label)
        set(value) {
            field = value
            // binding id of channelChooserTitle
            notifyPropertyChanged(BR.channelChooserTitle)
        }
    // binding id of tabSelectedDirection
    var tabSelectedDirection: Int by bind(View.LAYOUT_DIRECTION_LTR, BR.tabSelectedDirection)
    private var hasSelectedChannelWithDistricts = false
    private var chosenItem: ChannelItem? = null
    private var channelList: List<ChannelItem> = emptyList()
    private var districtList: List<DistrictItem> = emptyList()

    /**
     * Until the repository call returns, items is empty; the notify then makes the bindings read
     * it again.
     */
    init {
        launch {
            channelList = channelRepository.getChannelList()
            notifyPropertyChanged(BR.items)
        }
    }

    /**
     * A new list of row view models is built on every read, e.g. a channel with two districts
     * yields two DistrictChooserItemViewModel rows after its click.
     */
    val items: List<ItemViewModel>
        @Bindable get() = mutableListOf<ItemViewModel>().apply {
            if (hasSelectedChannelWithDistricts) {
                districtList.forEach {
                    this.add(
                        DistrictChooserItemViewModel(
                            item = it,
                            requestAction = districtClickAction
                        )
                    )
                }
            } else {
                channelList.forEach {
                    this.add(
                        ChannelItemViewModel(
                            channelItem = it,
                            requestAction = channelClickAction
                        )
                    )
                }
            }
        }

    fun onBackPressed() = commandHandler?.navigateBack()
}
