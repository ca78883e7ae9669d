/*
 * Builds a GroupFeederState; a null group size is passed through unchanged.
 */
package dk.dr.radio.ui.series

private inline fun groupFeederStateOf(currentGroupSize: Int?, selectedGroupIndex: Int) =
    GroupFeederState(currentGroupSize = currentGroupSize, selectedGroupIndex = selectedGroupIndex)
