/*
 * Returns true only when the metadata's index point type is TRACK. Any other type gives false.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.indexPointType
import dk.dr.radio.repository2.model.IndexPointModel

private fun isCurrentIndexSong(it: MediaMetadata): Boolean =
    it.indexPointType == IndexPointModel.TypeModel.TRACK
