package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id

// Returns the metadata in the order of the given urns; urns without a match are skipped.
internal fun List<MediaMetadata>.combineByUrns(
    urns: List<String>,
    series: List<MediaMetadata>,
    program: List<MediaMetadata>
): List<MediaMetadata> {
    val combinedResults = this + series + program
    // associateBy keeps the last item per id, so program wins over series, and series over the
    // receiver.
    val combinedMap = combinedResults.associateBy { it.id }
    val results = urns.mapNotNull { combinedMap[it] }
    return results
}
