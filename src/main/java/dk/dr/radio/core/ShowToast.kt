/*
 * Shows a toast whose message text is resolved through the fragment's resources.
 */
package dk.dr.radio.core

import android.widget.Toast

internal suspend fun DRFragment2.showToast(toast: SingleEventAction.ShowToast) {
    Toast.makeText(requireContext(), toast.message.asText(resources), toast.duration).show()
}
