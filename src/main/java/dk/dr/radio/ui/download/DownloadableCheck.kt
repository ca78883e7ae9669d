/*
 * Decides whether an episode may be offered for download.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.RectificationModel

/**
 * Needs a non-empty mp3Url; a null rectification passes, because null is not BLOCKED.
 */
internal val EpisodeModel.isDownloadable: Boolean
    get() = mp3Url.isNullOrEmpty().not() && rectification?.status != RectificationModel.StatusModel.BLOCKED
