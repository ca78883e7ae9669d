/*
 * Returns the first download whose request id matches, or null.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

private suspend fun findDownloadById(id: String, downloads: List<Download>): Download? {
    return downloads.find { it.request.id == id }
}
