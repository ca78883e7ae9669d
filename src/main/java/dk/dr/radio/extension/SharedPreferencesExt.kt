/*
 * Reads typed values from SharedPreferences and exposes one key as a Flow. collect emits the
 * current value on start. After that it re-reads the key through getItem each time the change
 * listener names that key, and it drops repeated values. getItem picks the typed getter from the
 * KClass and throws IllegalArgumentException for any other type.
 */
package dk.dr.radio.extension

import android.content.SharedPreferences

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

fun <T : Any> SharedPreferences.collect(key: String, default: T?, type: KClass<T>): Flow<T> {
    return callbackFlow {
        // Changes to other keys are ignored.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, updated ->
            if (key == updated) trySend(getItem(key, default, type))
        }
        registerOnSharedPreferenceChangeListener(listener)
        // Keeps the flow open until collection stops, then detaches the listener.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }.onStart {
        // Emitted before any change arrives, and distinctUntilChanged drops a later value equal to
        // the last one, e.g. rewriting the same string.
        emit(getItem(key, default, type))
    }.distinctUntilChanged()
}

fun <T : Any> SharedPreferences.getItem(key: String, default: T?, type: KClass<T>): T {
    @Suppress("UNCHECKED_CAST")
    return when {
        type == String::class -> getString(key, default as String?)
        // Int, Long, Boolean and Float need a non-null default, since it is cast to a non-null
        // type; only String and Set accept null.
        type == Int::class -> getInt(key, default as Int)
        type == Long::class -> getLong(key, default as Long)
        type == Boolean::class -> getBoolean(key, default as Boolean)
        type == Float::class -> getFloat(key, default as Float)
        // Any Set type is read through getStringSet, so the stored set holds strings only.
        type.isSubclassOf(Set::class) -> getStringSet(key, default as Set<String>?)
        else -> throw IllegalArgumentException("Parameter type ${type.qualifiedName} not handled!")
    } as T
}
