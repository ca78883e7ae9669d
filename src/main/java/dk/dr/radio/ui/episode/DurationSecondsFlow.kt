/*
 * Maps a flow of optional media items to the items' durations in whole seconds.
 */
package dk.dr.radio.ui.episode

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DurationSecondsFlow(
  private val upstream: Flow<MediaBrowserCompat.MediaItem?>
) : Flow<Int?> {
  override suspend fun collect(collector: FlowCollector<Int?>) {
    // Null items pass through as null.
    upstream.collect(DurationSecondsCollector(collector))
  }
}
