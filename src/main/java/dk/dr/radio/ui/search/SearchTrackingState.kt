/*
 * Holds whether the tracked search session ended in a result click.
 */
package dk.dr.radio.ui.search

data class SearchTrackingState(
	val resultClicked: Boolean,
)
