/*
 * Overlays the live playback position onto each list emitted by a flow of spot lists.
 */
package dk.dr.radio.ui.page

import com.hoc081098.flowext.startWith
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SpotModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// Updates the window position of the episode that is currently streaming.
@Suppress("UNCHECKED_CAST")
fun <T : SpotModel> Flow<List<T>>.withDynamicProgress(
  audioServiceConnection: AudioServiceConnection
): Flow<List<T>> {
  // startWith(null) lets lists emit before any stream info exists; after that, a change on either
  // side re-emits.
  return combine(
    audioServiceConnection.streamInfo.startWith(null)
  ) { list, extra ->
    val id = extra?.mediaId
    list.map {
      // Only an EpisodeModel whose id equals the streaming mediaId gets the window position. The
      // rest, or every item when the info is null, pass through unchanged.
      if (it is EpisodeModel && extra != null && it.id == id) {
        it.copy(position = extra.windowPosition) as T
      } else {
        it
      }
    }
  }
}
