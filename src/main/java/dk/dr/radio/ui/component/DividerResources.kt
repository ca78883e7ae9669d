/*
 * Holds the shared horizontal divider drawable, a one-dp tertiary line, as a reusable resource
 * constant.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.R
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable

public object DividerResources {

    public val PRIMARY: DrawableResource = drawable(
        resId = R.drawable.line_horizontal_tertiary_1dp
    )

}
