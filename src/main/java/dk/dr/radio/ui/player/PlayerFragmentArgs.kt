/*
 * Holds the tab the player screen opens on and rebuilds it from a navigation Bundle. A missing key
 * falls back to CONTROLS, the same default the constructor uses. A key that is present but holds
 * null is rejected. Equality, hashing and text depend only on currentTab.
 */
package dk.dr.radio.ui.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class PlayerFragmentArgs(
    val currentTab: PlayerViewModel.Tab = PlayerViewModel.Tab.CONTROLS
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
            // The class loader is set before reading so a Serializable or Parcelable value in the
            // bundle is unmarshalled with the app's classes.
            bundle.classLoader = PlayerFragmentArgs::class.java.classLoader
            val currentTab = if (bundle.containsKey("currentTab")) {
                // Tab is an enum, and Java enums implement Serializable, so this check passes for
                // the current Tab.
                if (Parcelable::class.java.isAssignableFrom(PlayerViewModel.Tab::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlayerViewModel.Tab::class.java)
                ) {
                    // A key mapped to null casts to null here, and the elvis turns that into an
                    // IllegalArgumentException.
                    @Suppress("UNCHECKED_CAST")
                    bundle.get("currentTab") as PlayerViewModel.Tab?
                        ?: throw IllegalArgumentException("Argument \"currentTab\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PlayerViewModel.Tab::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                PlayerViewModel.Tab.CONTROLS
            }
            return PlayerFragmentArgs(currentTab)
        }
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerFragmentArgs) return false
        if (currentTab != other.currentTab) return false
        return true
    }

    override
    fun hashCode(): Int {
        var result = currentTab.hashCode()
        return result
    }

    override
    fun toString(): String {
        return "PlayerFragmentArgs(currentTab=$currentTab)"
    }
}
