/*
 * Picks the label and accessibility description for an episode's download button from the current
 * download state, and returns them as a (label, description) pair.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import dk.dr.radio.R
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

internal suspend fun downloadActionTexts(
    model: EpisodeModel,
    download: Download?
): Pair<TextResource, TextResource> = when (download?.state) {
    Download.STATE_COMPLETED -> Pair(
        string(R.string.episode_download_remove),
        string(R.string.accessibility_download_btn_state_is_downloaded, model.title)
    )
    // Queued downloads get the same in-progress texts as active ones. A null download or any other
    // state, such as failed or removing, gets the not-downloaded texts.
    Download.STATE_DOWNLOADING, Download.STATE_QUEUED -> Pair(
        string(R.string.episode_downloading),
        string(R.string.accessibility_download_btn_state_downloading, model.title)
    )
    else -> Pair(
        string(R.string.episode_download),
        string(R.string.accessibility_download_btn_state_not_downloaded, model.title)
    )
}
