/*
 * Holds the three colors an action button draws with: its text color and its icon colors for the
 * unchecked and checked states. Instances compare by value, so Compose can treat equal color sets
 * as unchanged.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class ActionButtonColors internal constructor(
    val textColor: Color,
    val uncheckedIconColor: Color,
    val checkedIconColor: Color
) {
    fun copy(
        textColor: Color = this.textColor,
        uncheckedIconColor: Color = this.uncheckedIconColor,
        checkedIconColor: Color = this.checkedIconColor
    ): ActionButtonColors = ActionButtonColors(textColor, uncheckedIconColor, checkedIconColor)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionButtonColors) return false

        if (textColor != other.textColor) return false
        if (uncheckedIconColor != other.uncheckedIconColor) return false
        if (checkedIconColor != other.checkedIconColor) return false

        return true
    }

    /**
     * Combines the three colors with multiplier 31, in the same order that equals checks them, so
     * equal instances always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = textColor.hashCode()
        result = 31 * result + uncheckedIconColor.hashCode()
        result = 31 * result + checkedIconColor.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionButtonColors(textColor=$textColor, uncheckedIconColor=$uncheckedIconColor, checkedIconColor=$checkedIconColor)"
}
