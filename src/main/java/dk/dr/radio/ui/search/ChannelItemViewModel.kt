/*
 * Item view model for one channel. Selecting it records a crash breadcrumb with the channel name
 * and then passes the channel to the given callback. For list diffing, two items count as the same
 * item, and as having the same content, when their channel ids match.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.repository.channels.ChannelItem
import io.brivafen.mvvm.list.ItemViewModel

class ChannelItemViewModel(
    val channelItem: ChannelItem,
    private val requestAction: (ChannelItem) -> Unit
) : ItemViewModel {

    fun onChannelSelected(){
        CrashlyticsHelper.leaveCrashBreadcrumb(
            className = "ChannelItemViewModel",
            methodName = "onChannelSelected",
            generalData = channelItem.name
        )
        requestAction(channelItem)
    }

    /**
     * Because content equality is just id equality, a channel whose other fields change but whose
     * id stays the same is reported as unchanged.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return isSameItemAs(other)
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean =
        when(other) {
            is ChannelItemViewModel -> other.channelItem.id == channelItem.id
            else -> false
        }
}
