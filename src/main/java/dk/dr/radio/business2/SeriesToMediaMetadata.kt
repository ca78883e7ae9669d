/*
 * Holds one series and turns it into MediaMetadata each time it is invoked from a coroutine.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.SeriesModel

internal class SeriesToMediaMetadata(
    private val model: SeriesModel
) {
    suspend operator fun invoke(): MediaMetadata = model.toMediaMetadata()
}
