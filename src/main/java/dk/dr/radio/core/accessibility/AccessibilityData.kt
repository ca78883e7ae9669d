/*
 * Holds the string resource ids and one text argument that describe a view to accessibility
 * services. It uses hand-written value equality over all five fields. Two instances built with the
 * same arguments are equal and hash alike.
 */
package dk.dr.radio.core.accessibility

import androidx.annotation.StringRes
import dk.dr.radio.R

/**
 * className is private, yet it still takes part in equals, hashCode and toString.
 */
class AccessibilityData(
  @StringRes private val className: Int = R.string.empty,
  @StringRes val roleDescription: Int = R.string.empty,
  @StringRes val clickActionTextRes: Int = R.string.empty,
  @StringRes val longClickActionTextRes: Int = R.string.empty,
  val longClickActionTextArgument: String = ""
)
{
  override fun equals(other: Any?): Boolean
  {
    // Same reference is equal at once; otherwise every field must match in turn.
    if (this === other) return true
    if (other !is AccessibilityData) return false

    if (className != other.className) return false
    if (roleDescription != other.roleDescription) return false
    if (clickActionTextRes != other.clickActionTextRes) return false
    if (longClickActionTextRes != other.longClickActionTextRes) return false
    if (longClickActionTextArgument != other.longClickActionTextArgument) return false

    return true
  }

  override fun hashCode(): Int
  {
    // Starts from the className id and folds in each later field with the multiplier 31, so
    // instances that are equal by equals always share a hash.
    var result = className
    result = 31 * result + roleDescription
    result = 31 * result + clickActionTextRes
    result = 31 * result + longClickActionTextRes
    result = 31 * result + longClickActionTextArgument.hashCode()
    return result
  }

  override fun toString(): String
  {
    return "AccessibilityData(className=$className, roleDescription=$roleDescription, clickActionTextRes=$clickActionTextRes, longClickActionTextRes=$longClickActionTextRes, longClickActionTextArgument=$longClickActionTextArgument)"
  }
}
