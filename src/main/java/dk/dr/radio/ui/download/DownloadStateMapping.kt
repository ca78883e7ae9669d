/*
 * Translates the download button's animation resource, plus the pending action and progress, into
 * a DownloadState for the UI.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.R
import dk.dr.radio.databinding.Action
import dk.dr.radio.ui.download.model.DownloadState

import kotlin.NotImplementedError

/**
 * Any other animation resource throws NotImplementedError, so adding an animation needs a new
 * branch here.
 */
internal suspend fun downloadStateFor(
    animation: Int,
    action: Action?,
    progress: Float,
): DownloadState = when (animation) {
    R.raw.download_01 -> {
        // The first animation means Idle with no action, or Queued when any action is pending.
        when (action == null) {
            true -> DownloadState.Idle
            else -> DownloadState.Queued
        }
    }

    R.raw.download_02 -> {
        // Progress is used only in this branch; the other states drop it.
        DownloadState.Downloading(progress)
    }

    R.raw.download_03 -> {
        DownloadState.Completed
    }

    else -> throw NotImplementedError("Unknown animation resource $animation")
}
