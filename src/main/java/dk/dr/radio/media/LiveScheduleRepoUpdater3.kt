package dk.dr.radio.media

import androidx.media3.common.MediaItem

// Suspending reference to the Pair constructor
object LiveScheduleRepoUpdater3 {
    /**
     * Returns both arguments as a Pair.
     */
    suspend operator fun invoke(first: MediaItem, second: Boolean): Pair<MediaItem, Boolean> =
        Pair(first, second)
}
