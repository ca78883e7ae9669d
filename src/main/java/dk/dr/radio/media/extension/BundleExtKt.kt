/*
 * Bundle helpers: a String-key delegate for reading entries, a typed put that removes the key on
 * null, and a merging plus operator.
 */
package dk.dr.radio.media.extension

import android.os.Bundle
import android.os.Parcelable
import kotlin.reflect.KProperty

/**
 * Reads the raw entry under this key and casts it to T; a missing key gives null, which only a
 * nullable T accepts.
 */
internal inline operator fun <reified T> String.getValue(thisRef: Bundle, property: KProperty<*>): T {
    return thisRef.get(this) as T
}

internal fun Bundle.putValue(key: String, value: Any?): Bundle {
    // Order matters: String is matched before CharSequence so strings go through putString; any
    // type not listed throws.
    when (value) {
        null -> {
            remove(key)
        }
        is Boolean -> {
            putBoolean(key, value)
        }
        is Int -> {
            putInt(key, value)
        }
        is Long -> {
            putLong(key, value)
        }
        is Double -> {
            putDouble(key, value)
        }
        is String -> {
            putString(key, value)
        }
        is CharSequence -> {
            putCharSequence(key, value)
        }
        is Bundle -> {
            putBundle(key, value)
        }
        is Parcelable -> {
            putParcelable(key, value)
        }
        else -> {
            throw IllegalArgumentException("Unsupported type ${value.javaClass}")
        }
    }
    return this
}

/**
 * Merges by copying other's entries into the receiver, which is mutated and returned, with other
 * winning on equal keys; if either side is Bundle.EMPTY the other is returned unchanged, so EMPTY
 * is never written to.
 */
operator fun Bundle.plus(other: Bundle): Bundle {
    return if (this === Bundle.EMPTY) {
        other
    } else if (other === Bundle.EMPTY) {
        this
    } else {
        this.apply {
            putAll(other)
        }
    }
}
