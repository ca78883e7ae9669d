/*
 * Row view model for one EPG entry. It formats the entry's start time as hour.minute in Copenhagen
 * time and looks up a fallback image from the channel id. A tap forwards the entry and its live
 * flag to a callback. The identity and content checks decide whether list rows are rebound.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.live.EPGEntry
import io.brivafen.mvvm.list.ItemViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class EPGEntryItemViewModel(
        private val channelPosition: Int,
        private val channelId: String,
        private val dayDate: String,
        val epgEntry: EPGEntry,
        val isCurrentLiveItem: Boolean,
        private val onItemRequested: (EPGEntry, Boolean) -> Unit
) : ItemViewModel {


    /**
     * Fixing the zone makes, for example, a start at 18:30 UTC in summer show as 20.30, whatever
     * the device's zone is.
     */
    private val formatter = SimpleDateFormat("HH.mm", Locale("da_DK")).apply {
        timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
    }
    val startTimePlannedTimeOfDay: String = formatter.format(epgEntry.startTime) ?: ""
    val fallbackImageRes: Int = ChannelUtils.getFallbackImageResFromSlug(channelId)

    fun onItemSelected() {
        onItemRequested(epgEntry, isCurrentLiveItem)
    }

    /**
     * Identity needs the same channel position, entry id, start time and day, so the same entry
     * under another day counts as a different row.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return if (other is EPGEntryItemViewModel) {
            other.channelPosition == this.channelPosition
            && other.epgEntry.id == this.epgEntry.id
            && other.epgEntry.startTime == this.epgEntry.startTime
            && other.dayDate == this.dayDate
        } else false
    }

    /**
     * Content covers only the start time, the title and the live flag, so a change in which entry
     * is live rebinds the affected rows.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return if (other is EPGEntryItemViewModel) {
            other.epgEntry.startTime == this.epgEntry.startTime
            && other.epgEntry.programTitle == this.epgEntry.programTitle
            && other.isCurrentLiveItem == this.isCurrentLiveItem
        } else false
    }

}
