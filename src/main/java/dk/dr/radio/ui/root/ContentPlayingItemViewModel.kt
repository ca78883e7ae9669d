/*
 * Turns one index point into ready-to-display list-row values and seeks playback to that point
 * when it is selected. All display values are computed once in init from the point and the focus
 * flag. Channel points show a Copenhagen wall-clock time and seek relative to liveOffset, while
 * other points show and seek by their own offset. List diffing treats rows with equal markdown
 * text as the same item, and compares only the focus and playing flags to detect content changes.
 */
package dk.dr.radio.ui.root

import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.util.secStampNicifiedShort
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.model.ChannelIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.colorThemeResource
import io.brivafen.mvvm.list.ItemViewModel
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class ContentPlayingItemViewModel(
    private val audioServiceConnection: AudioServiceConnection,
    private val liveOffset: Instant?,
    private val indexPoint: IndexPointModel,
    val inFocus: Boolean,
    val isPlaying: Boolean,
) : BaseItemViewModel {

    val startTimeText: String

    val textAsMarkDown: String

    val isChapter: Boolean

    val isChapterReadyToPlaying: Boolean

    val backgroundColor: ColorResource

    val contentDescription: String

    init {
        // Channel points show playedTime as HH.mm in Copenhagen time. Other points show their
        // offset in whole seconds (for example 90500 ms becomes 90) via secStampNicifiedShort, or
        // an empty string when there is no offset.
        startTimeText = if (indexPoint is ChannelIndexPointModel) {
            indexPoint.playedTime.format(
                DateTimeFormatter.ofPattern("HH.mm").withZone(ZoneId.of("Europe/Copenhagen"))
            )
        } else if (indexPoint.offset == null) {
            ""
        } else {
            (indexPoint.offset!!.toMillis() / 1000).secStampNicifiedShort()
        }

        // Chapters always show only the bold title. Other types bold a non-empty title and add a
        // markdown hard break (two spaces and a newline) only when both title and description are
        // non-empty.
        textAsMarkDown = StringBuilder().apply {
            if (indexPoint.type == IndexPointModel.TypeModel.CHAPTER) {
                append("**")
                append(indexPoint.title)
                append("**")
            } else {
                if (indexPoint.title.isNotEmpty()) {
                    append("**")
                    append(indexPoint.title)
                    append("**")
                }
                if (!indexPoint.description.isNullOrEmpty() && indexPoint.title.isNotEmpty()) {
                    append("  \n")
                }
                if (!indexPoint.description.isNullOrEmpty()) {
                    append(indexPoint.description)
                }
            }
        }.toString()

        isChapter = indexPoint.type == IndexPointModel.TypeModel.CHAPTER

        isChapterReadyToPlaying =
            indexPoint.type == IndexPointModel.TypeModel.CHAPTER && !inFocus

        backgroundColor = if (inFocus) {
            colorThemeResource(R.attr.colorDRSurfaceSheetSecondary)
        } else {
            ColorResource.TRANSPARENT
        }

        // Uses the same layout as textAsMarkDown without bold markers, is prefixed when focused,
        // and ends with the start time on its own line.
        contentDescription = StringBuilder().apply {
            if (inFocus) {
                append("Igang.\n")
            }

            if (indexPoint.type == IndexPointModel.TypeModel.CHAPTER) {
                append(indexPoint.title)
            } else {
                if (indexPoint.title.isNotEmpty()) {
                    append(indexPoint.title)
                }
                if (!indexPoint.description.isNullOrEmpty() && indexPoint.title.isNotEmpty()) {
                    append("  \n")
                }
                if (!indexPoint.description.isNullOrEmpty()) {
                    append(indexPoint.description)
                }
            }

            append("\n")
            append(startTimeText)
        }.toString()
    }

    /**
     * Identity is the rendered text, so two points with equal title, description and type
     * rendering count as one item.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is ContentPlayingItemViewModel &&
                textAsMarkDown == other.textAsMarkDown
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        // The cast throws ClassCastException unless other is a ContentPlayingItemViewModel.
        other as ContentPlayingItemViewModel
        return inFocus == other.inFocus && isPlaying == other.isPlaying
    }

    fun onPlayChapterSelected() {
        if (indexPoint is ChannelIndexPointModel) {
            // The seek target is playedTime minus liveOffset: with liveOffset 10:00 and playedTime
            // 10:05 it is 300000 ms. A null liveOffset returns early, with no seek and no play.
            audioServiceConnection.transportControls.seekTo(
                Duration.between(
                    liveOffset ?: return,
                    indexPoint.playedTime
                )
                    .toMillis()
            )
        } else {
            indexPoint.offset?.toMillis()?.let { audioServiceConnection.transportControls.seekTo(it) }
        }

        // Play is still called when a non-channel point has no offset and no seek happened.
        audioServiceConnection.transportControls.play()
    }
}
