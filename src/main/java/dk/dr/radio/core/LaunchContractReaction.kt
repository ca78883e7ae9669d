/*
 * Launches an activity-result contract requested as a single event. It uses the launcher and
 * RegisterContract that the fragment stored under that same contract key. If either lookup misses,
 * it only logs a warning and launches nothing.
 */
package dk.dr.radio.core

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import timber.log.Timber

class LaunchContractReaction(private val fragment: DRFragment2) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(contract: SingleEventAction.LaunchContract<out Any, out Any>) {
        // Widens the variance so the map lookups and the callback can be typed to Any.
        contract as SingleEventAction.LaunchContract<Any, Any>

        val launcher: ActivityResultLauncher<Any>? =
            fragment.launchers[contract.contract] as ActivityResultLauncher<Any>?
        val registerContract: OnEachCreateAction.RegisterContract<in Any, Any>? =
            fragment.registerContracts[contract.contract] as OnEachCreateAction.RegisterContract<in Any, Any>?
        if (launcher != null && registerContract != null) {
            // The listener is set before launching, so the callback is in place when the result
            // arrives.
            registerContract.setPendingListener(contract.callback)
            launcher.launch(contract.input)
        } else {
            Timber.w("react: could not react to lauchContract... launcher: $launcher registerContract: $registerContract.\nMight need to register in viewmodel")
        }
    }
}
