/*
 * One consent entry: localizable texts, a checked state, and an enabled flag defaulting to true.
 */
package dk.dr.radio.ui.consent.model

import dk.dr.radio.resource.TextResource

data class ConsentItem(
    val id: String,
    val name: TextResource,
    val description: TextResource,
    val checked: Boolean,
    val enabled: Boolean = true
)
