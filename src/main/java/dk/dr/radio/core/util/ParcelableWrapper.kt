/*
 * Stores a Parcelable in a Bundle under one fixed private key and reads it back, so only one value
 * fits per bundle.
 */
package dk.dr.radio.core.util

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

fun Parcelable.wrap(bundle: Bundle = bundleOf()) =
    bundle.apply {
        putParcelable(KEY_DEFAULT, this@wrap)
    }

fun <T : Parcelable> Bundle.unwrap(): T? {
    return getParcelable(KEY_DEFAULT) as T?
}

private const val KEY_DEFAULT = "dk.dr.radio.core.PARCELABLE_WRAPPER.KEY_DEFAULT"
