/*
 * Follows or unfollows the first series emitted by the view model and shows an error snackbar if
 * the use case fails.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import java.util.concurrent.CancellationException

import kotlin.reflect.full.isSubclassOf

import kotlinx.coroutines.flow.firstOrNull

/**
 * Follow (or unfollow) the 'now playing' series.
 */
internal suspend fun followSeries(
    model: ControlsViewModel,
    subModel: ControlsViewModel.ContextSubViewModel,
    follow: Boolean
) {

    // If firstOrNull gives null, the function returns without calling the use case.
    val series = model
        .series
        .firstOrNull()
        ?: return

    // Cancellation is rethrown; any other failure is kept in the result.
    val result = try {
        Result.success(
            subModel.followUseCase(
                series.umbrellaIdOrSeriesId,
                follow
            )
        )
    } catch (e: Throwable) {
        // Subtypes of CancellationException also match here, so coroutine cancellation still
        // propagates.
        if (e::class.isSubclassOf(CancellationException::class)) {
            throw e
        }
        Result.failure(e)
    }

    // Only a failure is reported; success shows nothing.
    if (result.exceptionOrNull() != null) {

        model.sendAction(
            SingleEventAction.ShowSnackbar(
                message = string(
                    R.string.snackbar__episode__message__generic_error
                ),
                icon = drawable(
                    R.drawable.ic_face_sad_24dp
                )
            )
        )
    }
}
