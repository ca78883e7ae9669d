/*
 * Resolves a plural string resource for a quantity, with optional format arguments, into text, and
 * carries the resource id, quantity and arguments across a Parcel. Equality and hashing compare
 * the argument array by content, so two instances built from separate arrays with equal elements
 * match.
 */
package dk.dr.radio.resource

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.PluralsRes

internal class PluralsTextResource(
  @PluralsRes private val pluralsResId: Int,
  private val quantity: Int,
  private val args: Array<out Any?>
) : TextResource {

  /**
   * A zero resource id counts as empty, and asText then returns an empty string without calling
   * Resources.
   */
  override val isEmpty: Boolean get() = pluralsResId == 0

  override fun asText(resources: Resources): CharSequence = when {
    isEmpty -> ""
    args.isEmpty() -> resources.getQuantityString(pluralsResId, quantity)
    else -> resources.getQuantityString(pluralsResId, quantity, *args.map {
      when (it) {
        is TextResource -> it.asText(resources) ?: it
        else -> it
      }
    }.toTypedArray())
  }

  override fun toString(): String = "PluralsTextResource(" +
    "pluralsResId=$pluralsResId, " +
    "quantity=$quantity, " +
    "args=${args.contentToString()})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PluralsTextResource

    if (pluralsResId != other.pluralsResId) return false
    if (quantity != other.quantity) return false
    if (!args.contentEquals(other.args)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = pluralsResId
    result = 31 * result + quantity
    result = 31 * result + args.contentHashCode()
    return result
  }

  override fun describeContents(): Int = 0

  /**
   * Writes the id, the quantity, the argument count and then each argument, e.g. two args give int
   * 2 followed by two values; createFromParcel must read them back in this same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(pluralsResId)
    dest.writeInt(quantity)
    val size = args.size
    dest.writeInt(size)
    args.indices.forEach { i ->
      dest.writeValue(args[i])
    }
  }

  companion object {
    @JvmField
    @Suppress("unused")
    val CREATOR = object : Parcelable.Creator<PluralsTextResource> {
      override fun createFromParcel(parcel: Parcel): PluralsTextResource {
        val pluralsResId = parcel.readInt()
        val quantity = parcel.readInt()
        val size = parcel.readInt()
        // Each argument is read with this class's class loader.
        val args = Array<Any?>(size) { parcel.readValue(PluralsTextResource::class.java.classLoader) }
        return PluralsTextResource(
          pluralsResId,
          quantity,
          args
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<PluralsTextResource>(size)
    }
  }
}
