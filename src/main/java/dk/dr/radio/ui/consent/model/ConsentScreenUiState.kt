/*
 * Holds the list of consent entries that ConsentScreen renders, in order.
 */
package dk.dr.radio.ui.consent.model

data class ConsentScreenUiState(
    val consentItems: List<ConsentItem>
)
