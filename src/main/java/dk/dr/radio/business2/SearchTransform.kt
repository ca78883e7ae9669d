package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Merges the result flows of all searches into one flattened list;
 * no searches yield a single empty result.
 */
fun List<Flow<List<MediaMetadata>>>.searchTransform(): Flow<List<MediaMetadata>> {
    // Combining no flows would never emit, so the empty case supplies its one empty result
    // directly.
    return if (isEmpty()) flowOf(emptyList())
    else SearchCombineFlow(toTypedArray())
}
