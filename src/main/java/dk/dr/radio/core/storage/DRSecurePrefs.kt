package dk.dr.radio.core.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Opens the named file, or creates it if it does not exist. Keys are encrypted with AES256-SIV,
 * which is deterministic so lookups by name still work. Values use AES256-GCM. The master key
 * needs no user authentication.
 */
fun Context.getDRSecurePreferences(name: String): SharedPreferences {
    val masterKey = MasterKey.Builder(this)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .setUserAuthenticationRequired(false) // Set to true if you want user authentication for key access
        .build()

    /**
     * Create if not exists
     * */
    return EncryptedSharedPreferences.create(
        this,
        name,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
}
