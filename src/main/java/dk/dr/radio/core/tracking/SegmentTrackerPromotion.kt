/*
 * Writes promotion fields into a caller-owned property map under fixed snake_case keys. Null
 * arguments are skipped, so an earlier value under that key stays in place.
 */
package dk.dr.radio.core.tracking

import kotlin.time.Duration

class SegmentTrackerPromotion(private val self: MutableMap<String, Any>) : EventTracker.Promotion {

    override fun setUrl(value: String?) = setValue("url", value)

    override fun setPlayableUrn(value: String?) = setValue("playable_urn", value)

    override fun setContentUrn(value: String?) = setValue("content_urn", value)

    override fun setContentType(value: String?) = setValue("content_type", value)

    override fun setContentTitle(value: String?) = setValue("content_title", value)

    override fun setContentId(value: String?) = setValue("content_id", value)

    override fun setProductionUrn(value: String?) = setValue("production_urn", value)

    private fun <T> setValue(key: String, value: T?) {
        if (value != null) {
            // A Duration is stored as truncated whole seconds: 90.7 seconds becomes 90. Any other
            // value is stored as it is.
            self[key] = when (value) {
                is Duration -> value.inWholeSeconds
                else -> value
            }
        }
    }
}
