/*
 * Maps Kotlin properties of subclasses onto SharedPreferences entries through typed delegates. A
 * subclass declares, for example, var count by key("count", 0). Reads return the stored value or
 * the default. Writes go through edit().apply(), which updates memory at once and writes to disk
 * asynchronously. The property's own name is ignored, and only the given key string identifies the
 * entry.
 */
package io.brivafen.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class Preferences(protected val prefs: SharedPreferences) {
    /**
     * Opens the named preferences file in MODE_PRIVATE, so only this app can read it.
     */
    constructor(context: Context, preferencesFileName: String) : this(
        context.getSharedPreferences(
            preferencesFileName, Context.MODE_PRIVATE
        )
    )

    /**
     * The overload is picked by the default's type, so key("x", 0L) gives a Long delegate and
     * key("x", 0) an Int one. Reading a key with a different type than the one that wrote it makes
     * SharedPreferences throw ClassCastException.
     */
    protected fun key(name: String, defaultValue: Int) = IntPrefsDelegate(name, defaultValue)
    protected fun key(name: String, defaultValue: Long) = LongPrefsDelegate(name, defaultValue)
    protected fun key(name: String, defaultValue: Boolean) = BooleanPrefsDelegate(name, defaultValue)
    protected fun key(name: String, defaultValue: String) = StringPrefsDelegate(name, defaultValue)

    class IntPrefsDelegate(private val key: String, private val defaultValue: Int) :
        ReadWriteProperty<Preferences, Int> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>): Int {
            return thisRef.prefs.getInt(key, defaultValue)
        }

        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Int) {
            thisRef.prefs.edit().putInt(key, value).apply()
        }
    }

    class LongPrefsDelegate(private val key: String, private val defaultValue: Long) :
        ReadWriteProperty<Preferences, Long> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>): Long {
            return thisRef.prefs.getLong(key, defaultValue)
        }

        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Long) {
            thisRef.prefs.edit().putLong(key, value).apply()
        }
    }

    class BooleanPrefsDelegate(private val key: String, private val defaultValue: Boolean) :
        ReadWriteProperty<Preferences, Boolean> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>): Boolean {
            return thisRef.prefs.getBoolean(key, defaultValue)
        }

        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Boolean) {
            thisRef.prefs.edit().putBoolean(key, value).apply()
        }
    }

    class StringPrefsDelegate(private val key: String, private val defaultValue: String) :
        ReadWriteProperty<Preferences, String> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>): String {
            // The default is non-null and setValue only stores non-null strings, so null here
            // would mean another writer stored null under this key.
            return thisRef.prefs.getString(key, defaultValue)!!
        }

        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: String) {
            thisRef.prefs.edit().putString(key, value).apply()
        }
    }
}
