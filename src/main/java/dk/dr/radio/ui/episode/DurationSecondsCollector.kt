package dk.dr.radio.ui.episode

import android.support.v4.media.MediaBrowserCompat
import dk.dr.radio.media.extension.getDuration
import dk.dr.radio.media.extension.getMediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DurationSecondsCollector<T>(
  private val collector: FlowCollector<Int?>
) : FlowCollector<T?> {
  override suspend fun emit(value: T?) {
    // A null item yields a null duration; other items must be MediaItems carrying metadata, otherwise the cast or !! throws.
    val mediaItem = value as MediaBrowserCompat.MediaItem? ?: return collector.emit(null)
    val mediaDescription = mediaItem.description
    val mediaMetadata = mediaDescription.getMediaMetadata()!!
    // Truncates toward zero: 90500 ms yields 90.
    val durationSeconds = mediaMetadata.getDuration()
      .toDuration(DurationUnit.MILLISECONDS)
      .inWholeSeconds
      .toInt()
    collector.emit(durationSeconds)
  }
}
