/*
 * Picks a placeholder image: radio content gets the logo fallback, and everything else gets the
 * square event fallback.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.resource.DrawableResource

private fun fallbackImageRes(isRadio: Boolean): DrawableResource = if (isRadio) {
    DrawableResource.fromDrawableRes(R.drawable.ic_logo_fallback)
} else {
    DrawableResource.fromDrawableRes(R.drawable.fallback_event_square)
}
