package dk.dr.radio.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import dk.dr.radio.extension.isNotEmpty
import java.util.UUID

class ResultActionHandler(
    private val currentDestinationId: Int,
    private val saveStateKey: String,
    private val requestKey: String?,
    private val action: (String, Bundle) -> Unit
) : NavController.OnDestinationChangedListener {

    /**
     * Set once, so only the first callback with a non-empty back stack is skipped.
     */
    private var first = false
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Skip the first change once the back stack has entries
        if (!first && controller.currentBackStack.value.isNotEmpty()) {
            first = true
            return
        }
        // Only trigger if the current destination is the one this handler watches
        if (controller.currentDestination?.id == currentDestinationId) {
            // Check if the current backStackEntry ie this one has the savedStateKey
            val bundle =
                controller.currentBackStackEntry?.savedStateHandle?.remove<Bundle>(saveStateKey)
            if (bundle != null) {
                // If it does harvest its content and pass it to the result receiver
                controller.removeOnDestinationChangedListener(this)
                // A null requestKey gets a fresh UUID on each delivery.
                action.invoke(requestKey ?: UUID.randomUUID().toString(), bundle)
            }
        }
    }


    companion object {
        fun NavController.setResult(
            result: Bundle,
            saveStateKey: String,
        ) {
            // Stored on the entry below the current one. Nothing is stored when there is no
            // previous entry.
            previousBackStackEntry?.savedStateHandle?.set(saveStateKey, result)
        }
    }
}
