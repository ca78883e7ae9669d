/*
 * Picks which empty-list texts, icon and view type an empty item gets.
 */
package dk.dr.radio.ui.mycontent

enum class EmptyContentType {
    CONTINUE_LISTENING,
    FAVOURITES,
    DOWNLOAD,
    HISTORY
}
