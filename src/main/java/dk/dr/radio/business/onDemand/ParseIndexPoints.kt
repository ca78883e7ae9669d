/*
 * Turns on-demand index items into player IndexPoints by walking the items as consecutive pairs,
 * so each item's end comes from the next item's offset. A copy of the last item is appended so
 * that the last item also gets paired and emitted. Tracks keep their own stated duration, while
 * chapters and other types run until just before the next item starts.
 */
package dk.dr.radio.business.onDemand

import dk.dr.radio.api.model.IndexPoints
import dk.dr.radio.api.model.ItemType
import dk.dr.radio.audioplayer.model.IndexPoint
import dk.dr.radio.audioplayer.model.IndexPointType

internal object ParseIndexPoints {
    fun parseIndexPoints(indexPoints: IndexPoints, streamDuration: Long): List<IndexPoint> {
        val list = ArrayList<IndexPoint>()

        // With no items, an empty list is returned.
        val items = indexPoints.items ?: return list
        // The last item is repeated so that it also gets paired with a successor
        val itemsWithEndPoint = items + items.lastOrNull()
        // For an empty item list the appended lastOrNull() is null and is filtered out, so the
        // check below returns early.
        val iterator = itemsWithEndPoint.filterNotNull().iterator()

        if (!iterator.hasNext()) return list

        var previousItem = iterator.next()

        while (iterator.hasNext()) {
            val currentItem = iterator.next()
            val type = when (previousItem.type) {
                ItemType.CHAPTER -> IndexPointType.CHAPTER
                ItemType.TRACK -> IndexPointType.TRACK
                else -> IndexPointType.UNKNOWN
            }

            val endTime = when {
                // The repeated last item is paired with itself, so a final track ends at its own
                // offset plus duration, and anything else at streamDuration.
                previousItem === currentItem -> when (type) {
                    IndexPointType.TRACK -> (previousItem.offsetMilliseconds ?: 0L) + (previousItem.durationMilliseconds ?: 0L)
                    else -> streamDuration
                }
                // A track ends where the next item starts, or at streamDuration if that offset is
                // null. For example, a track at 1000 with duration 3000, followed by an item at
                // 5000, gets endTime 5000 and duration 3000.
                type == IndexPointType.TRACK -> currentItem.offsetMilliseconds ?: streamDuration
                else -> (currentItem.offsetMilliseconds ?: 0L) - 1
            }

            // A chapter at 0 followed by an item at 60000 gets endTime 59999 and duration 59999.
            val duration = when (type) {
                IndexPointType.TRACK -> previousItem.durationMilliseconds ?: 0L
                else -> endTime - (previousItem.offsetMilliseconds ?: 0L)
            }

            list.add(
                IndexPoint(
                    urn = previousItem.id,
                    slug = previousItem.slug,
                    header = previousItem.title,
                    body = previousItem.description.orEmpty(),
                    contentCreatorList = previousItem.roles?.map { it.name }.orEmpty(),
                    timeSinceEpoch = 0L,
                    nextIndexPointTimeSinceEpoch = 0L,
                    durationMilliSec = duration,
                    offsetMilliSec = previousItem.offsetMilliseconds ?: 0L,
                    nextOffsetMilliSec = endTime,
                    type = type
                )
            )

            previousItem = currentItem

        }

        return list
    }
}
