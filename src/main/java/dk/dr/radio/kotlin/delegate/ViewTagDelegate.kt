package dk.dr.radio.kotlin.delegate

import android.view.View

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Stores the property in this View's tag under the given key.
 * For example, this property will be stored to this View's tag:
 *      `var id: Int by viewTag(R.id.tag_id)`
 *
 * @param key The tag key
 */
fun<T> viewTag(key: Int): ReadWriteProperty<View, T> = ViewTagDelegate(key)

private class ViewTagDelegate<T>(private val key: Int) : ReadWriteProperty<View, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: View, property: KProperty<*>): T = thisRef.getTag(key) as T

    override fun setValue(thisRef: View, property: KProperty<*>, value: T) = thisRef.setTag(key, value)
}
