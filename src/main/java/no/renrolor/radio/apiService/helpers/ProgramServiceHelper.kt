package no.renrolor.radio.apiService.helpers

import no.renrolor.radio.apiService.model.media.ShortIndexPointModel

object ProgramServiceHelper {

    /**
     * Returns the last index point that starts at or before [currentPosition] (in seconds).
     */
    @JvmStatic
    fun findCurrentIndexPoint(indexPoints: List<ShortIndexPointModel>?, currentPosition: Long): ShortIndexPointModel? {
        return if (indexPoints != null) {
            var hit: ShortIndexPointModel? = null
            // Walk backwards from the end of the list
            val iterator = indexPoints.listIterator(indexPoints.size)
            while (iterator.hasPrevious()) {
                val indexPoint = iterator.previous()
                // A point starting exactly at currentPosition counts as current. An empty list or
                // a position before every point gives null.
                if (indexPoint.startOffset.toStandardSeconds().seconds <= currentPosition) {
                    hit = indexPoint
                    break
                }
            }

            hit

        } else {
            null
        }
    }

    /**
     * Returns the first index point that starts after [currentPosition] (in seconds).
     */
    @JvmStatic
    fun findNextIndexPoint(indexPoints: List<ShortIndexPointModel>?, currentPosition: Long): ShortIndexPointModel? {
        return if (indexPoints != null) {
            var hit: ShortIndexPointModel? = null
            for (indexPoint in indexPoints) {
                val startTimeOfIndexPointInSeconds = indexPoint.startOffset.toStandardSeconds().seconds

                // Strictly greater, so a point starting at currentPosition is current, not next.
                // Gives null if none starts later.
                if (startTimeOfIndexPointInSeconds > currentPosition) {
                    hit = indexPoint
                    break
                }
            }
            hit

        } else {
            null
        }
    }
}
