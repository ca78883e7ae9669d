/*
 * Function object that returns the Segment event with the tracker event's version set as an
 * integer under event_version in the protocols part of its context. A null event is returned as
 * null.
 */
package dk.dr.radio.core.tracking

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.utilities.putInContextUnderKey

import kotlinx.serialization.builtins.serializer

class SegmentTrackerTrackMap(private val segmentEvent: SegmentTracker.SegmentEvent) : (BaseEvent?) -> BaseEvent? {
    override fun invoke(event: BaseEvent?): BaseEvent? =
            event?.putInContextUnderKey(
                    "protocols",
                    "event_version",
                    segmentEvent.version,
                    Int.serializer(),
            )
}
