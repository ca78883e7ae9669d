@file:JvmName("SecurePreferencesKt")

package io.brivafen.security

import android.content.Context
import android.content.SharedPreferences
import io.brivafen.security.crypto.SimpleKeyStore

/**
 * Drop in replacement for [getSharedPreferences] which returns a fully functional [SharedPreferences]
 * modifying the return keys and encrypting the values with AES.
 *
 * Every call returns a new instance.
 */
fun Context.getSecurePreferences(name: String, mode: Int = Context.MODE_PRIVATE): SharedPreferences {
    val sharedPrefs = getSharedPreferences(name, mode)

    // A value of -1 means no version is stored, so the current version is recorded.
    val storedVersion = sharedPrefs.getInt(SecurePreferences.PREFS_VERSION, -1).also {
        if (it == -1) {
            // Mark the version before anything is written if we're in a fresh install state.
            sharedPrefs.edit().putInt(SecurePreferences.PREFS_VERSION, SecurePreferences.CURRENT_VERSION).apply()
        }
    }

    // A stored version of 1 and a fresh store share one tag. Any other value throws rather than
    // reading data in an unknown format.
    val domainTag = when (storedVersion) {
        1    -> SecurePreferences.PREFS_PRIVATE_KEY
        -1   -> SecurePreferences.PREFS_PRIVATE_KEY
        else -> throw RuntimeException("Unknown serialisation version of SecurePreferences")
    }

    val keyStore = SimpleKeyStore.newInstance(this, sharedPrefs)
    // The existing key is reused so that earlier values still decrypt, and a key is generated only
    // when none exists.
    val privateKey = keyStore.getKey(domainTag) ?: keyStore.generateKey(domainTag)

    return SecurePreferences(sharedPrefs, privateKey)
}
