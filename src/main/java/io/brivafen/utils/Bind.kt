package io.brivafen.utils

import androidx.databinding.BaseObservable

/**
 * A property delegate that notifies the binding field [fieldId] when the property is assigned.
 */
fun <T> BaseObservable.bind(initialValue: T, fieldId: Int, onlyDistinct: Boolean = true): BindableFieldsDelegate<BaseObservable, T> =
    BindableFieldsDelegate(initialValue, onlyDistinct, intArrayOf(fieldId))

fun <T> BaseObservable.bind(initialValue: T, fieldIds: IntArray, onlyDistinct: Boolean = true): BindableFieldsDelegate<BaseObservable, T> =
    BindableFieldsDelegate(initialValue, onlyDistinct, fieldIds)
