/*
 * Builds one metadata entry per spot in the list, tagging each with the list's id and title.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.ListModel

internal fun listMetadata(list: ListModel): List<MediaMetadata> =
    list.map { spotModel ->
        spotModel.toMediaMetadata(list.id, list.title)
    }
