/*
 * Provides a singleton navigation marker that can travel through a Parcel. Writing stores one int,
 * and reading consumes that int and returns the same object.
 */
package dk.dr.radio.core.navigation

import android.os.Parcel
import android.os.Parcelable
import dk.dr.radio.core.BundleableParcelable

/**
 * Special "screen" just for when a navigation item is reselected.
 */
object Reselected : BundleableParcelable, BundleableParcelable.Creator<Reselected> {
    @JvmField val CREATOR: Parcelable.Creator<Reselected> = Creator()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A single int is written so the parcel holds something for the creator to read back.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<Reselected> {
        override fun createFromParcel(parcel: Parcel): Reselected {
            // The int is read only to keep reads matched with the write, and its value is ignored.
            parcel.readInt()
            return Reselected
        }

        override fun newArray(size: Int): Array<Reselected?> = arrayOfNulls(size)
    }
}
