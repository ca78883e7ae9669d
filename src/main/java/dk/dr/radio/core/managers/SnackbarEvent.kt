/*
 * Describes each snackbar the app can show as a value. The message, duration, anchor view, icon,
 * tint and optional action label are fixed per case through the shared constructor. Cases with
 * nothing to carry are data objects, so every use refers to the same singleton. Cases that need
 * context, such as an episode id, a playback position or a series id, are data classes. Those
 * cases compare equal when their fields match, and the handler of the event can read the payload.
 */
package dk.dr.radio.core.managers

import com.google.android.material.snackbar.Snackbar
import dk.dr.radio.R
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

import java.time.OffsetDateTime

/**
 * The private constructor means only the nested cases below can extend this class, so a `when`
 * over SnackbarEvent can be exhaustive. Unset properties fall back to a short duration, the
 * window's content view as anchor, no icon, no tint and no action. No case here overrides
 * anchorIdRes.
 */
sealed class SnackbarEvent private constructor(
    val message: TextResource,
    val duration: Int = Snackbar.LENGTH_SHORT,
    val anchorIdRes: Int = android.R.id.content,
    val icon: DrawableResource? = null,
    val iconTint: ColorResource? = null,
    val actionText: TextResource? = null,
) {
    /**
     * This pair differs only in message text. Both show the email icon with no action, so their
     * outcome is told apart by wording alone.
     */
    data object InteractionMessageSent : SnackbarEvent(
        message = string(R.string.snackbar__series__interaction__success),
        icon = drawable(R.drawable.ic_email_24dp),
    )

    data object InteractionMessageFailed : SnackbarEvent(
        message = string(R.string.snackbar__series__interaction__failed),
        icon = drawable(R.drawable.ic_email_24dp),
    )

    /**
     * Enqueue and dequeue share the same action label but use different icons: a check for adding
     * and a minus for removing.
     */
    data object QueueAdded : SnackbarEvent(
        message = string(R.string.snackbar__queue__message__enqueued),
        icon = drawable(R.drawable.ic_check_circle),
        actionText = string(R.string.snackbar__queue__action__list),
    )

    data object QueueRemoved : SnackbarEvent(
        message = string(R.string.snackbar__queue__message__dequeued),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__queue__action__list),
    )

    data object BookmarkAdded : SnackbarEvent(
        message = string(R.string.snackbar__episode__message__bookmark_added),
        icon = drawable(R.drawable.ic_check_circle),
        actionText = string(R.string.snackbar__common__action__list),
    )

    /**
     * This case and the other data classes using the regret action (HistoryRemoved,
     * DownloadStarting, FollowRemoved) carry the identifiers of the affected item. The action's
     * handler receives them with the event.
     */
    data class BookmarkRemoved(
        val episodeId: String
    ) : SnackbarEvent(
        message = string(R.string.snackbar__episode__message__bookmark_removed),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__common__action__regret),
    )

    /**
     * This case keeps the episode's position and last-played time along with its id, so the data
     * removed from history travels with the event.
     */
    data class HistoryRemoved(
        val episodeId: String,
        val episodePos: Long,
        val episodeLastPlayed: OffsetDateTime
    ) : SnackbarEvent(
        message = string(R.string.snackbar__history__message__delete_success),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__common__action__regret),
    )

    data object DownloadDeleted : SnackbarEvent(
        message = string(R.string.snackbar__download__message__removed),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__common__action__list),
    )

    /**
     * The icon comes from the caller rather than a fixed drawable. iconTint is set to
     * ColorResource.NONE, while every other case leaves it null. It also uses the long duration.
     */
    data class DownloadFinished(
        val iconDrawable: DrawableResource
    ) : SnackbarEvent(
        message = string(R.string.snackbar__download__message__success),
        duration = Snackbar.LENGTH_LONG,
        icon = iconDrawable,
        iconTint = ColorResource.NONE,
        actionText = string(R.string.snackbar__common__action__list),
    )

    /**
     * This case holds the whole EpisodeModel rather than just an id, so equality compares all
     * fields of the model.
     */
    data class DownloadStarting(
        val episode: EpisodeModel
    ) : SnackbarEvent(
        message = string(R.string.snackbar__download__message__starting),
        icon = drawable(R.drawable.ic_download_24dp),
        actionText = string(R.string.snackbar__common__action__regret),
    )

    data object FollowAdded : SnackbarEvent(
        message = string(R.string.snackbar__series__message__followed),
        icon = drawable(R.drawable.ic_check_circle),
        actionText = string(R.string.snackbar__common__action__list),
    )

    /**
     * This case is named seriesIdOrSlug, so the string may be either form and the code treating it
     * must accept both.
     */
    data class FollowRemoved(
        val seriesIdOrSlug: String
    ) : SnackbarEvent(
        message = string(R.string.snackbar__series__message__unfollowed),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__common__action__regret),
    )

    data object SubscribeToNotifications : SnackbarEvent(
        message = string(R.string.snackbar__series__message__subscribed),
        icon = drawable(R.drawable.ic_check_circle),
        actionText = string(R.string.snackbar__common__action__list),
    )

    data object UnsubscribeFromNotifications : SnackbarEvent(
        message = string(R.string.snackbar__series__message__unsubscribed),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__common__action__list),
    )

    data object MarkAsPlayed : SnackbarEvent(
        message = string(R.string.snackbar__episode__marked_as_played),
        icon = drawable(R.drawable.ic_check_circle),
    )

    data object MarkAsNotPlayed : SnackbarEvent(
        message = string(R.string.snackbar__episode__marked_as_not_played),
        icon = drawable(R.drawable.ic_remove_24dp),
    )

    /**
     * Only this case and DownloadFinished use Snackbar.LENGTH_LONG.
     */
    data object GenericError : SnackbarEvent(
        message = string(R.string.snackbar__episode__message__generic_error),
        duration = Snackbar.LENGTH_LONG,
        icon = drawable(R.drawable.ic_face_sad_24dp),
    )

    /**
     * This is the only case with no icon, and it takes its strings from the live overlay resources
     * rather than the snackbar ones.
     */
    data object NotificationPermissionDenied : SnackbarEvent(
        message = string(R.string.live_overlay_notification_permission_denied_message),
        actionText = string(R.string.live_overlay_notification_permission_denied_button),
    )
}
