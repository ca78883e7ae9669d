/*
 * Contract for a stored episode to supply player metadata at a position, a media manifest and its
 * series id.
 */
package dk.dr.radio.io.storage

import no.renrolor.radio.apiService.model.media.MediaManifestModel
import no.renrolor.radio.apiService.model.player.PlayerMetaData

interface OfflineModel {
    fun getPlayerMetaData(currentPosition: Long): PlayerMetaData
    fun getMediaManifestModel(): MediaManifestModel
    fun getSeriesId(): String
}
