/*
 * Action kinds for ActionButton, which has no label for DOWNLOAD.
 */
package dk.dr.radio.ui.component.model

enum class ActionType {
    DOWNLOAD,
    QUEUE,
    BOOKMARK,
    SHARE,
    MARK_AS_PLAYED,
    GET_NOTIFIED,
    FOLLOW,
    INTERACT,
}
