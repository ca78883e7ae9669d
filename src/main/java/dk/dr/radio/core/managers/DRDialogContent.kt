/*
 * Describes a dialog's texts and button callbacks. All texts are kept as string resource ids in a
 * Bundle and are resolved against a Context only when a getter is called. Optional keys such as
 * dismissOnNegativeSelected, isCancelable and the message arguments fall back to defaults when
 * absent. The secondary constructor builds that Bundle from four resource ids.
 */
package dk.dr.radio.core.managers

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import dk.dr.radio.R
import java.lang.ref.WeakReference

class DRDialogContent(
    private val args: Bundle,
    positiveAction: (input: String) -> Unit = {},
    negativeAction: () -> Unit = {},
    val dialogType: DialogType = DialogType.SIMPLE,
) {
    constructor(
        @StringRes headerStringRes: Int,
        @StringRes bodyStringRes: Int,
        @StringRes btnPositiveStringRes: Int,
        @StringRes btnNegativeStringRes: Int = R.string.empty,
        positiveAction: (input: String) -> Unit = {},
        negativeAction: () -> Unit = {},
    ) : this(
        bundleOf(
            "headerStringRes" to headerStringRes,
            "bodyStringRes" to bodyStringRes,
            "btnPositiveStringRes" to btnPositiveStringRes,
            "btnNegativeStringRes" to btnNegativeStringRes,
        ),
        positiveAction,
        negativeAction,
    )

    // Held weakly, so a lambda with no other strong reference can be collected, after which get()
    // returns null; callers have to check before invoking it.
    val positiveAction: WeakReference<(input: String) -> Unit> = WeakReference(positiveAction)
    val negativeAction: WeakReference<() -> Unit> = WeakReference(negativeAction)
    val dismissOnNegativeSelected: Boolean = args.getBoolean("dismissOnNegativeSelected", true)
    fun getHeader(context: Context): String = context.getString(args.getInt("headerStringRes"))
    fun getMessage(context: Context): String = with(args) {
        val bodyStringRes = getInt("bodyStringRes")
        val messageStringArgs = getStringArray("messageStringArguments")
        // A stored messageStringArguments array fills the body's format placeholders, e.g. a body
        // of "%1$s min" with ["5"] gives "5 min"; a missing or empty array uses the body string
        // unformatted.
        if (messageStringArgs.isNullOrEmpty()) {
            context.getString(bodyStringRes)
        } else {
            context.getString(bodyStringRes, *messageStringArgs)
        }
    }

    fun getPosBtnText(context: Context): String = context.getString(args.getInt("btnPositiveStringRes"))
    // Uses R.string.empty when no negative-button resource id was put in the Bundle.
    fun getNegBtnText(context: Context): String = context.getString(args.getInt("btnNegativeStringRes", R.string.empty))

    private val isCancelable: Boolean = args.getBoolean("isCancelable", true)

    fun isCancelable(): Boolean = isCancelable
    // Reads the hint's resource id from the inputHintStringArguments key, defaulting to
    // R.string.empty.
    fun getInputHintText(context: Context): String = context.getString(args.getInt("inputHintStringArguments", R.string.empty))
    fun getPosContentDescriptionHintText(context: Context): String =
        context.getString(args.getInt("btnPositiveContentDescriptionStringRes", R.string.empty))

    companion object
}
