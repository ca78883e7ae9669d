/*
 * Describes one app bar action: an icon resource id, an optional accessibility label and a click
 * handler.
 */
package dk.dr.radio.core.ui.compose

object DRAppBar {
    data class Action(
        val icon: Int,
        val contentDescription: String?,
        val onClick: () -> Unit,
    )
}
