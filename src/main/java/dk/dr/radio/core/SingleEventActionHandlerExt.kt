/*
 * Extension functions wrap UI requests in SingleEventAction values and hand each one to the
 * handler's invoke; these requests cover navigation, activity and service starts, permission
 * checks, snackbars and orientation changes. Snackbars pass an explicit SingleEventMode, CONFLATED
 * by default or RENDEZVOUS through their own variant, while the other helpers use invoke's default
 * mode. A flag kept per handler, with weakly held keys, connects shareStackTraceByEmail to
 * deferredFeedbackThanksFlow: sharing sets the flag, and the next collection of the flow consumes
 * it and shows a thanks snackbar.
 */
package dk.dr.radio.core

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.R
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.util.Intents
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import kotlinx.coroutines.flow.Flow
import java.util.WeakHashMap

/**
 * Signals for feedback sharing when returning from e.g. an email client.
 */
private val pendingFeedbackThanksSignals: WeakHashMap<SingleEventActionHandler, Boolean> = WeakHashMap()

/**
 * Each collection runs the block once and emits Unit whether or not a snackbar was shown; a
 * handler with no entry falls back to false, so nothing happens.
 */
public val SingleEventActionHandler.deferredFeedbackThanksFlow: Flow<Unit>
    get() = flowFromSuspend {
        if (pendingFeedbackThanksSignals.getOrDefault(this, false)) {
            // Reset before showing, so one share yields at most one thanks snackbar across
            // repeated collections.
            pendingFeedbackThanksSignals[this] = false
            showSnackbar(
                message = string(R.string.snackbar__feedback__message__thanks),
                icon = drawable(R.drawable.ic_heart_outline_24dp),
            )
        }
    }

/**
 * Both text resources are resolved with the given Resources before Intents.feedback builds the
 * intent.
 */
public fun SingleEventActionHandler.shareStackTraceByEmail(
    resources: Resources,
    subject: TextResource,
    message: TextResource,
) {
    // Set before the email intent is handed off and cleared if that fails, so the next collection
    // of deferredFeedbackThanksFlow shows thanks, e.g. on return from the mail client.
    pendingFeedbackThanksSignals[this@shareStackTraceByEmail] = true
    // On failure the flag is cleared, so a later collection shows no thanks for a share that did
    // not start, and a dialog reports that no mail client is available.
    startActivity(
        intent = Intents.feedback(
            resources = resources,
            subject = subject.asText(resources),
            message = message.asText(resources),
        ),
        onFailure = {
            pendingFeedbackThanksSignals[this@shareStackTraceByEmail] = false
            navigateTo(DRDialogFragment2Directions.actionDialog2(
                header = R.string.settings_feedback_mail_client_unavailable_title,
                body = R.string.settings_feedback_mail_client_unavailable_body,
                positive = R.string.settings_feedback_mail_client_unavailable_ok_button,
            ))
        }
    )
}

/**
 * The action's second argument is always null, and response is forwarded unchanged; it is null
 * when not given.
 */
public fun SingleEventActionHandler.navigateTo(
    navDirections: NavDirections,
    response: ((String, Bundle) -> Unit)? = null,
): Unit = invoke(SingleEventAction.NavigateTo(navDirections, null, response))


public fun SingleEventActionHandler.navigateUp(): Unit = invoke(SingleEventAction.NavigateUp)

/**
 * A new PopBackStack is built with its default arguments on every call, whereas navigateUp passes
 * SingleEventAction.NavigateUp as an existing value.
 */
public fun SingleEventActionHandler.popBackStack(): Unit = invoke(SingleEventAction.PopBackStack())

/**
 * onFailure defaults to an empty lambda that ignores the Throwable.
 */
public fun SingleEventActionHandler.startActivity(
    intent: Intent,
    onFailure: (Throwable) -> Unit = {},
): Unit = invoke(SingleEventAction.StartActivity(intent, onFailure))


/**
 * The call returns Unit, so the rationale decision is only available through listener.
 */
public fun SingleEventActionHandler.shouldShowPermission(
    permission: String,
    listener: (shouldShow: Boolean) -> Unit,
): Unit = invoke(SingleEventAction.ShouldShowRequestPermissionRationale(permission, listener))


/**
 * The RequestPermission contract is sent as a generic LaunchContract, with the permission name as
 * input and listener as the callback receiving the grant result.
 */
public fun SingleEventActionHandler.requestPermission(
    contract: RequestPermission,
    permission: String,
    listener: (isGranted: Boolean) -> Unit,
): Unit = invoke(SingleEventAction.LaunchContract(
    contract = contract,
    input = permission,
    callback = listener,
))


/**
 * foreground and onFailure are carried into the action unchanged; by default they are false and an
 * empty lambda.
 */
public fun SingleEventActionHandler.startService(
    intent: Intent,
    foreground: Boolean = false,
    onFailure: (Throwable) -> Unit = {},
): Unit = invoke(SingleEventAction.StartService(intent, foreground, onFailure))


/**
 * By default the snackbar is short, anchored on android.R.id.content, with no icon, tint or action
 * text.
 */
public fun SingleEventActionHandler.showSnackbar(
    message: TextResource,
    @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_SHORT,
    @IdRes anchorIdRes: Int = android.R.id.content,
    icon: DrawableResource? = null,
    iconTint: ColorResource? = null,
    actionText: TextResource? = null,
    listener: () -> Unit = {},
) {
    invoke(
        action = SingleEventAction.ShowSnackbar(
            message = message,
            duration = duration,
            anchorIdRes = anchorIdRes,
            icon = icon,
            iconTint = iconTint,
            actionText = actionText,
            listener = listener,
        ),
        mode = SingleEventMode.CONFLATED,
    )
}


/**
 * This sends the same action as showSnackbar, but every argument is required and the mode is
 * RENDEZVOUS.
 */
public fun SingleEventActionHandler.showSnackbarRendezvous(
    message: TextResource,
    @BaseTransientBottomBar.Duration duration: Int,
    @IdRes anchorIdRes: Int,
    icon: DrawableResource?,
    iconTint: ColorResource?,
    actionText: TextResource?,
    listener: () -> Unit,
) {
    invoke(
        action = SingleEventAction.ShowSnackbar(
            message = message,
            duration = duration,
            anchorIdRes = anchorIdRes,
            icon = icon,
            iconTint = iconTint,
            actionText = actionText,
            listener = listener,
        ),
        mode = SingleEventMode.RENDEZVOUS,
    )
}

/**
 * The orientation value is passed through unchanged, and listener defaults to an empty lambda
 * taking an Int.
 */
public fun SingleEventActionHandler.requestScreenOrientationChange(
    requestScreenOrientation: Int,
    listener: (Int) -> Unit = {},
): Unit = invoke(SingleEventAction.RequestScreenOrientationChange(requestScreenOrientation, listener))
