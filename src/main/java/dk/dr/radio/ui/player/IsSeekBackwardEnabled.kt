/*
 * Backward seeking needs the receiver flag true and the window's canGoBackward set.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra

internal suspend fun Boolean.isSeekBackwardEnabled(streamWindowExtra: StreamWindowExtra): Boolean = this && streamWindowExtra.canGoBackward
