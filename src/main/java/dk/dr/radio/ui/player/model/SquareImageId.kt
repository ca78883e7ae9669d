/*
 * Suspend wrapper returning the metadata's square image id, which may be null.
 */
package dk.dr.radio.ui.player.model

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.imageSquareId

suspend fun MediaMetadata.squareImageId(): String? {
    return imageSquareId
}
