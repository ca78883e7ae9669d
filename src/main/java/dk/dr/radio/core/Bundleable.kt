package dk.dr.radio.core

import android.os.Bundle
import androidx.core.os.bundleOf

/** An object whose state can be restored from a [Bundle]. */
interface Bundleable {
    /**
     * Returns a [Bundle] representing the information stored in this object.
     */
    fun toBundle(existing: Bundle = bundleOf()): Bundle

    /** Creates a [Bundleable] object from a [Bundle]. */
    interface Creator<T : Bundleable> {

        /**
         * Returns null when the bundle holds no matching object.
         */
        fun fromBundle(bundle: Bundle): T?

        fun requireFromBundle(bundle: Bundle): T {
            // Throws NullPointerException when fromBundle returns null.
            return fromBundle(bundle)!!
        }
    }
}
