package dk.dr.radio.core

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** An object whose state can be restored from a [Bundle] and which also extends [Parcelable]. */
interface BundleableParcelable : Bundleable, Parcelable {

    override fun toBundle(existing: Bundle): Bundle = existing.apply {
        val className = javaClass.name
        putString(KEY_CLASS_NAME, className)
        // The class name is both stored and used as the key, so a reader can find the object
        // without knowing its type. A second object of the same class overwrites the first.
        putParcelable(className, this@BundleableParcelable)
    }


    interface Creator<T> : Bundleable.Creator<T> where T : Bundleable, T : Parcelable {
        @Suppress("UNCHECKED_CAST")
        override fun fromBundle(bundle: Bundle): T? {
            // Read the class name stored under KEY_CLASS_NAME; it is the key of the parcelable.
            val className = bundle.getString(KEY_CLASS_NAME) ?: return null
            // Anything that is not Bundleable becomes null. The cast to T is unchecked.
            return BundleCompat.getParcelable(
                bundle, className, BundleableParcelable::class.java
            ).takeIf { it is Bundleable } as T?
        }
    }

}

/**
 * Bundles already written can only be read while this key stays the same.
 */
private const val KEY_CLASS_NAME = "dk.dr.radio.core.BundableParcelable.KEY_CLASS_NAME"
