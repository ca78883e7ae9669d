/*
 * Names the four layouts an action button can be shown in.
 */
package dk.dr.radio.ui.episode.ui

enum class ActionButtonViewType {
    IconButton,
    TextButton,
    TextButtonVertical,
    ListItem
}
