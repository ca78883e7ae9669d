/*
 * Fills a caller-owned property map for a stream event. setId derives stream_type from the id's
 * prefix. The other setters store values under fixed keys, skip nulls and convert the position to
 * whole seconds.
 */
package dk.dr.radio.core.tracking

import kotlin.time.Duration

class SegmentTrackerStream(private val self: MutableMap<String, Any>) : EventTracker.Stream {

    private var id: String? = null

    // Episodes and series are on demand; any other id is a live stream.
    override fun setId(value: String?) {
        id = value
        // A null id leaves any earlier stream_type in place.
        if (value != null) {
            // For example, urn:dr:radio:episode:123 gives on_demand, and any id without either
            // prefix gives live; the id itself is not put into the map.
            self["stream_type"] = if (value.startsWith("urn:dr:radio:episode") || value.startsWith("urn:dr:radio:series")) "on_demand" else "live"
        }
    }

    override fun setPlayableUrn(value: String?) = setValue("playable_urn", value)

    override fun setStreamPosition(value: Duration?) = setValue("stream_position", value)

    override fun setStreamPlayReason(value: String?) = setValue("stream_play_reason", value)

    override fun setStreamFormat(value: String?) = setValue("stream_format", value)

    override fun setStreamSubsequently(value: Boolean?) = setValue("stream_subsequently", value)

    override fun setTriggeredBy(value: String?) = setValue("triggered_by", value)

    private fun <T> setValue(key: String, value: T?) {
        if (value != null) {
            // A position of 2 minutes 5.9 seconds is truncated and stored as 125.
            self[key] = when (value) {
                is Duration -> value.inWholeSeconds
                else -> value
            }
        }
    }
}
