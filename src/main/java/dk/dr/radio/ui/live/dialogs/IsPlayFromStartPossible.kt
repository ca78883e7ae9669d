/*
 * Checks whether play-from-start is possible by first evaluating the progress duration, then
 * passing that result to calcPlayFromStart.
 */
package dk.dr.radio.ui.live.dialogs

suspend fun EPGDetailsScreenViewModel.isPlayFromStartPossible(): Boolean = calcPlayFromStart(evalProgressDuration())
