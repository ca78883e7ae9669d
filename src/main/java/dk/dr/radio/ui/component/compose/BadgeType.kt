/*
 * Selects whether a badge is drawn with a solid fill or an outline.
 */
package dk.dr.radio.ui.component.compose

enum class BadgeType {
    Filled,
    Outlined,
}
