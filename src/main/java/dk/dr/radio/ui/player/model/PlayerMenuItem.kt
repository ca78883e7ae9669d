/*
 * One player menu entry: contentDescription defaults to the label text, and the icon and click
 * action are optional.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.resource.TextResource

data class PlayerMenuItem(
    val text: TextResource,
    val contentDescription: TextResource = text,
    val startIconRes: Int? = null,
    val checked: Boolean = false,
    val onClick: (() -> Unit)? = null
)
