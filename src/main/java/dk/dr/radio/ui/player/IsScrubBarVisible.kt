/*
 * Shows the scrub bar for every stream window, whatever its contents.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra

internal suspend fun StreamWindowExtra.isScrubBarVisible() = true
