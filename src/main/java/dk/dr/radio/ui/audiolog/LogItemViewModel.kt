/*
 * Wraps one LogEntry as a list row. It formats the entry's time, picks a background colour and
 * divider from its priority, and exposes session-boundary and reason-visibility flags.
 */
package dk.dr.radio.ui.audiolog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import dk.dr.radio.R
import dk.dr.radio.io.storage.audiologging.LogEntry
import dk.dr.radio.io.storage.audiologging.layerInAppAsResource

import io.brivafen.mvvm.list.ItemViewModel

import java.text.SimpleDateFormat
import java.util.Date

class LogItemViewModel(val logItem: LogEntry, val isFirstInSession: Boolean) : ItemViewModel {

    /**
     * Date(long) reads timeStampEpoc as milliseconds, and SSSS pads them to four digits, e.g.
     * 14:03:07 (0042).
     */
    private val formatter = SimpleDateFormat("HH:mm:ss (SSSS)")
    val locationInApp: Int = logItem.layerInAppAsResource
    val timeOfEvent = formatter.format(Date(logItem.timeStampEpoc))

    @ColorRes
    val backgroundRes = when (logItem.priority) {
        1 -> R.color.red_default
        2 -> R.color.hisPurpleness
        else -> R.color.transparent
    }
    val isLastInSession = logItem.priority == 0
    private val isNotLastInSession = logItem.priority != 0

    @DrawableRes
    val dividerRes =
        if (isLastInSession) R.drawable.log_new_session_divider_line else R.drawable.log_divider_line

    val isReasonVisible = !logItem.reason.isNullOrEmpty()

    /**
     * Both checks return false, so no two rows are ever reported as the same item or the same
     * content.
     */
    override fun isSameItemAs(other: ItemViewModel) = false
    override fun isSameContentAs(other: ItemViewModel) = false
}
