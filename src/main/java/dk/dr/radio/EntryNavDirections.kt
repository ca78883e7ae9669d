/*
 * Wraps a back stack entry as NavDirections, so navigating with it targets the entry's destination
 * id and passes along the entry's arguments, or an empty bundle when the entry has none.
 */
package dk.dr.radio

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDirections

/** Like [androidx.navigation.ActionOnlyNavDirections], but carrying the entry's arguments. */
internal class EntryNavDirections(
    entry: NavBackStackEntry,
) : NavDirections {

    override val actionId: Int = entry.destination.id

    override val arguments: Bundle = entry.arguments ?: Bundle.EMPTY

    /**
     * Equality and hashCode look only at actionId, so two instances carrying different arguments
     * still compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as EntryNavDirections
        if (actionId != other.actionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 1 // no arguments
        result = 31 * result + actionId
        return result
    }
}
