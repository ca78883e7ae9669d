/*
 * Builds the row data for a group of downloaded episodes in one series. The image, size label,
 * title and accessibility data are all computed once in init from the list given. Selecting the
 * row passes the first episode's series to one callback. An accessibility long press passes the
 * whole list to the delete callback.
 */
package dk.dr.radio.ui.mycontent.mydownloads

import dk.dr.radio.R
import dk.dr.radio.core.accessibility.AccessibilityData
import dk.dr.radio.core.image.ImageInfo
import dk.dr.radio.repository.mypage.DownloadEpisodeModel

import io.brivafen.mvvm.list.ItemViewModel

class DownloadsItemViewModel(val downloadEpisodeList: List<DownloadEpisodeModel>,
                             val accessibilityEnabled: Boolean,
                             private val downloadCollectionRequestAction: (seriesId: String, seriesTitle: String) -> Unit,
                             private val deleteRequestAction: (List<DownloadEpisodeModel>) -> Unit,
) : ItemViewModel {

    val imageData: List<ImageInfo>

    val collectedSizeInMB: String

    val seriesTitle: String

    val accessibilityData: AccessibilityData

    val longPressAccessibilityAction: () -> Boolean

    /**
     * Matches only when both lists have equal length and, position by position, the same episode
     * id and size on disk. The length check is needed because zip stops at the shorter list.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean =
        if (other is DownloadsItemViewModel) {
            other.downloadEpisodeList.size == this.downloadEpisodeList.size &&
                    other.downloadEpisodeList.zip(this.downloadEpisodeList).all {
                        (first: DownloadEpisodeModel, second: DownloadEpisodeModel) ->
                            (first.episodeItem.id == second.episodeItem.id) &&
                                    (first.mediaSizeOnDisk == second.mediaSizeOnDisk)
                    }
        } else {
            false
        }

    /**
     * Two items are the same row when their first episodes are equal under ==.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is DownloadsItemViewModel &&
                    other.downloadEpisodeList.firstOrNull() == downloadEpisodeList.firstOrNull()

    fun onItemSelected() {
        downloadEpisodeList.firstOrNull()?.run {
            downloadCollectionRequestAction(episodeItem.seriesId, episodeItem.seriesTitle)
        }
    }


    /**
     * downloadEpisodeList must not be empty, because reduce throws on an empty list. On equal
     * timestamps the later element wins: stamps 5, 3, 3 pick the third episode.
     */
    init {

        // Series image of the earliest downloaded episode
        imageData = downloadEpisodeList.reduce { earliest, episode ->
            if (earliest.downloadTimeStamp < episode.downloadTimeStamp)
                earliest
            else
                episode
        }.seriesImageData

        // Sum of mediaSizeOnDisk over every episode, divided by 1024 twice.
        collectedSizeInMB ="${downloadEpisodeList.map { it.mediaSizeOnDisk }.sum() / 1024 / 1024} MB"

        // Only the first episode's series title is checked. Null or empty shows "-".
        seriesTitle = if (downloadEpisodeList.map { it.episodeItem.seriesTitle }.firstOrNull().isNullOrEmpty()) {
            "-"
        } else {
            downloadEpisodeList.map { it.episodeItem.seriesTitle }.first()
        }

        accessibilityData = AccessibilityData(
            clickActionTextRes = R.string.accessibility_download_collection_btn,
            longClickActionTextRes = R.string.accessibility_download_delete_collection_btn
        )

        // Always returns true, so the long press counts as handled. Delete is requested only if
        // accessibility was enabled when this item was built.
        longPressAccessibilityAction = {
                    if(accessibilityEnabled) {
                        deleteRequestAction(downloadEpisodeList)
                    }
                    true
        }

    }
}
