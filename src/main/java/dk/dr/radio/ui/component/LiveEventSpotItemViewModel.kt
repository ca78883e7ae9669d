package dk.dr.radio.ui.component

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel

import java.time.Duration

/**
 * Opens the EPG detail dialog for the event, then shows a snackbar for the notify choice the
 * dialog returns.
 */
internal fun SingleEventActionHandler.openEPGDetailDialog(
    liveEvent: LiveEventModel,
    onCancelNotification: (id: String) -> Unit
) {
    val id = liveEvent.id
    val slug = liveEvent.channel.slug
    val channelId = liveEvent.channel.id
    val title = liveEvent.title
    val description = liveEvent.description
    val startTime = liveEvent.startTime
    // Negative if endTime is before startTime. Example: 10:00 to 11:30 gives 90 minutes.
    val duration = Duration.between(
        liveEvent.startTime,
        liveEvent.endTime
    )
    // Null when the event has no square image asset.
    val imageId = liveEvent.imageAssets.firstMatchingRatio(
        ratio = ImageAssetModel.RatioModel.SQUARE
    )?.id

    navigateTo(
        direction = NavGraphDirections.actionEpgDetailDialog(
            channelId = channelId,
            title = title,
            startTime = startTime,
            duration = duration,
            eventId = id,
            channelSlug = slug,
            imageAssetId = imageId,
            description = description,
        )
    ) { _, bundle ->
        val snackbarResult = EPGDetailsScreenViewModel.SnackbarResult.fromBundle(bundle)
        // No snackbar is shown when the bundle carries no result.
        when {
            snackbarResult?.isNotified == true -> {
                showSnackbar(
                    label = string(R.string.live_overlay_is_notified_snackbar),
                    leadingIcon = drawable(R.drawable.ic_check_circle),
                    actionLabel = string(R.string.snackbar__common__action__regret)
                ) {
                    // The undo action cancels using the id returned by the dialog.
                    onCancelNotification(snackbarResult.id)
                }
            }
            snackbarResult?.isNotified == false -> {
                showSnackbar(
                    label = string(R.string.live_overlay_is_not_notified_snackbar),
                    leadingIcon = drawable(R.drawable.ic_remove_24dp)
                )
            }
        }
    }
}
