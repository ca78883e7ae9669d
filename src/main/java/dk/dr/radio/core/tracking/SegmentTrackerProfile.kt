/*
 * Writes the profile id and logged-in flag into a caller-owned property map under fixed keys; null
 * arguments are skipped, so earlier values stay.
 */
package dk.dr.radio.core.tracking

class SegmentTrackerProfile(private val self: MutableMap<String, Any>) : EventTracker.Profile {

    override fun setId(value: String?) = setValue("profile_id", value)

    override fun setLoggedIn(value: Boolean?) = setValue("is_logged_in", value)

    private fun <T> setValue(key: String, value: T) {
        if (value != null) {
            self[key] = value
        }
    }
}
