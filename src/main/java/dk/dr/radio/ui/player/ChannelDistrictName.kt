/*
 * Returns the district name stored in the media metadata, possibly null.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.districtName

suspend fun channelDistrictName(metadata: MediaMetadata): String? = metadata.districtName
