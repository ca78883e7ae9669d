/*
 * Reads a typed Parcelable from a ContentFragment's arguments, using the class-typed getter on
 * Android 13 and later and an unchecked cast before that; if the value is missing or of another
 * type, it throws IllegalStateException.
 */
package com.talsano.surveys.utils.extensions

import android.os.Build
import android.os.Parcelable

import com.talsano.surveys.presentation.base.ContentFragment

internal inline fun <reified T : Parcelable> ContentFragment<*>.requireBindingData(key: String): T {
    val args = requireArguments()

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        args.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        args.getParcelable<Parcelable>(key) as? T
    } ?: throw IllegalStateException("${this::class.simpleName}: binding data argument is missing for key '$key'")
}
