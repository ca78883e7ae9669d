/*
 * Provides a property delegate for data-binding observables. Reads return the held value, and
 * writes store the new value and call notifyPropertyChanged for every id in fieldIds.
 */
package io.brivafen.utils

import androidx.databinding.BaseObservable
import kotlin.reflect.KProperty

class BindableFieldsDelegate<in R : BaseObservable, T>(
    private var value: T,
    private val onlyDistinct: Boolean,
    private val fieldIds: IntArray
) {
    operator fun getValue(thisRef: R, property: KProperty<*>) = value

    operator fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        if (onlyDistinct && this.value == value) {
            return
        }

        this.value = value
        fieldIds.forEach { thisRef.notifyPropertyChanged(it) }
    }
}
