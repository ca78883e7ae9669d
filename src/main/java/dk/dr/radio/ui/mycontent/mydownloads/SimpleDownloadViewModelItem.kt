package dk.dr.radio.ui.mycontent.mydownloads

import dk.dr.radio.core.image.ImageInfo
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel
import dk.dr.radio.repository.episode.SimpleEpisodeItem

/**
 * A downloaded episode row of the older downloads list (DownloadAdapter, my_download_episode_item):
 * the episode row plus the days the download is kept, its size on disk and its image.
 */
class SimpleDownloadViewModelItem(
    item: SimpleEpisodeItem,
    requestAction: (id: String) -> Unit,
    isAccessibilityEnabled: Boolean,
    playEpisodeAction: (episodeId: String, playbackPosition: Int) -> Unit,
    stringRes: StringResources,
    val daysLeft: Long,
    val sizeOnDisk: String,
    val imageData: List<ImageInfo>,
) : SimpleEpisodeItemViewModel(item, requestAction, isAccessibilityEnabled, playEpisodeAction, stringRes)
