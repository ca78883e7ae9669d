/*
 * Describes an action button by its kind, whether it is checked, and a callback that is handed a
 * completion function taking a Boolean; the label resource is derived from kind and checked state.
 */
package dk.dr.radio.ui.component.model

import dk.dr.radio.R

data class ActionButton(
    val type: ActionType,
    val checked: Boolean = false,
    val action: ((Boolean) -> Unit) -> Unit = { _ -> }
) {

    // Toggling kinds pick their label by checked state, e.g. checked QUEUE gives episode_dequeue
    // and unchecked gives episode_enqueue; DOWNLOAD has no label here and throws
    // IllegalStateException.
    val stringRes: Int
        get() = when (type) {
            ActionType.QUEUE ->
                if (checked) R.string.episode_dequeue
                else R.string.episode_enqueue

            ActionType.BOOKMARK ->
                if (checked) R.string.episode_bookmark_remove
                else R.string.episode_bookmark_add

            ActionType.SHARE ->
                R.string.share_btn

            ActionType.MARK_AS_PLAYED ->
                if (checked) R.string.episode_mark_as_not_played
                else R.string.episode_mark_as_played

            ActionType.GET_NOTIFIED ->
                if (checked) R.string.episode_get_notified_cancel
                else R.string.episode_get_notified

            ActionType.FOLLOW ->
                if (checked) R.string.following_label
                else R.string.follow_label

            ActionType.INTERACT ->
                R.string.series_interaction_btn

            else -> throw IllegalStateException("Unsupported action type for stringRes: $type")
        }

    // Adapts a no-argument action: it runs the action, then always calls the completion function
    // with true.
    @Suppress("unused")
    constructor(type: ActionType, checked: Boolean = false, simpleAction: () -> Unit) : this(
        type = type, checked = checked, action = {
            simpleAction()
            it(true)
        }
    )
}
