/*
 * Lists the consent categories, each pairing a string id with text resources for its title and
 * description.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.R
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

enum class ConsentType(
    val id: String,
    val title: TextResource,
    val description: TextResource,
) {
    STATISTICS("statistics", string(R.string.consent_item_statistics), string(R.string.consent_item_statistics_description)),
    PREFERENCES("preferences", string(R.string.consent_item_preferences), string(R.string.consent_item_preferences_description)),
}
