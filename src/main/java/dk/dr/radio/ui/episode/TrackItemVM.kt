/*
 * Holds display state for one index point in an episode list. Line limits, subtitle visibility and
 * clickability all come from the point's type, and only chapters forward their start position to
 * the selection callback.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.audioplayer.model.IndexPointType
import dk.dr.radio.core.util.secStampNicifiedShort

import io.brivafen.mvvm.list.ItemViewModel

class TrackItemVM(
    val title: CharSequence,
    private val startPoint: Long,
    private val onSelected: (Long) -> Unit,
    subtitle: CharSequence,
    type: IndexPointType,
) : ItemViewModel {
    // startPoint is in milliseconds, the formatter takes seconds
    val startTime = (startPoint / 1000).secStampNicifiedShort()
    val isClickable = type == IndexPointType.CHAPTER
    val titleMaxLines = when (type) {
        IndexPointType.CHAPTER -> 2
        IndexPointType.TRACK -> 1
        else -> Int.MAX_VALUE
    }
    val subtitleMaxLines = when (type) {
        IndexPointType.TRACK -> 1
        else -> 0
    }
    /**
     * Only tracks keep a subtitle; other types get null, which matches their zero subtitle lines.
     */
    val subtitle = if (type == IndexPointType.TRACK){subtitle} else {null}

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is TrackItemVM && subtitle == other.subtitle && startPoint == other.startPoint
    }

    /**
     * Items are matched by title alone, so two points with the same title are treated as one item
     * when diffing. Content equality then compares subtitle and start point.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is TrackItemVM && title == other.title
    }

    fun onClick(){
        if (isClickable) {
            onSelected(startPoint)
        }
    }
}
