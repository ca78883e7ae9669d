/*
 * Maps metadata to media items: category names go to maybeSplit with the urn, and other names map
 * each entry to one item.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaMetadata
import dk.dr.radio.urnlib.URN

internal fun BrowseTree.toByUrnMediaItems(
        list: List<MediaMetadata>,
        assignedName: String?,
        urn: URN
) =
        if (assignedName?.startsWith("urn:dr:radio:category") == true) {
            maybeSplit(list, urn)
        } else {
            list.map {
                // Subtitles are requested unless the name starts with the series prefix, so a null
                // name also gets them.
                it.toMediaItemWithSubtitles(assignedName?.startsWith("urn:dr:radio:series") != true)
            }
        }
