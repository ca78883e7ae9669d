/*
 * Decrypts Base64 strings that hold a 12-byte IV followed by AES-GCM ciphertext, using a 256-bit
 * AES key stored Base64-encoded in an EncryptedSharedPreferences file guarded by a MasterKey.
 * decrypt fetches the key through getSecretKey, which loads it (or generates and stores one on
 * first use) and caches it per instance, so no setup call is needed.
 */
package dk.dr.radio.core.storage

import android.content.Context
import android.util.Base64

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.io.IOException
import java.security.GeneralSecurityException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

import timber.log.Timber

@Deprecated(
    "SharedPreferences is replaced by DataStore. " +
            "Will be removed in future when migration to DataStore is over."
)
class EncryptHelper(private val context: Context) {

    /**
     * Opened encrypted in getSecretKey and as plain prefs in clearSharedPreferencesOnError, so a
     * clear also removes the stored key.
     */
    private val prefsName = "encryption_prefs"
    private val keyAliasInPrefs = "encryption_key"
    private val transformation = "AES/GCM/NoPadding"
    private val keySize = 256
    private val ivSize = 12

    private var cachedSecretKey: SecretKey? = null
    /**
     * Never reset, so one failed initialization makes every later decrypt on this instance return
     * null.
     */
    private var keyInitializationFailed = false

    private fun clearSharedPreferencesOnError() {
        Timber.w("Clearing $prefsName due to unrecoverable error.")
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs.edit {
            clear()
        }
        // A later instance then finds no stored key and generates a new one, so strings sealed
        // with the old key no longer decrypt.
        cachedSecretKey = null
    }

    private fun getSecretKey(context: Context): SecretKey? {
        if (cachedSecretKey != null) {
            return cachedSecretKey
        }

        if (keyInitializationFailed) {
            return null
        }

        return try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            val encryptedPrefs = EncryptedSharedPreferences.create(
                context,
                prefsName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            val keyStr = encryptedPrefs.getString(keyAliasInPrefs, null)
            val keyBytes: ByteArray
            // Null means a first run or a cleared file, so a fresh 256-bit (32-byte) key is
            // generated and saved.
            if (keyStr == null) {
                val keyGen = KeyGenerator.getInstance("AES")
                keyGen.init(keySize)
                val secretKey = keyGen.generateKey()
                keyBytes = secretKey.encoded

                val encodedKey = Base64.encodeToString(keyBytes, Base64.DEFAULT)
                encryptedPrefs.edit { putString(keyAliasInPrefs, encodedKey) }

            } else {
                keyBytes = Base64.decode(keyStr, Base64.DEFAULT)
            }
            SecretKeySpec(keyBytes, "AES").also {
                this.cachedSecretKey = it
            }
        } catch (e: GeneralSecurityException) {
            // Only this branch wipes the prefs file; an IOException just marks the key as failed.
            keyInitializationFailed = true
            clearSharedPreferencesOnError()
            null
        } catch (e: IOException) {
            keyInitializationFailed = true
            null
        }
    }

    fun decrypt(encryptedValue: String): String? {
        val secretKey = getSecretKey(context) ?: return null
        try {
            val cipher = Cipher.getInstance(transformation)
            val encryptedBytes = Base64.decode(encryptedValue, Base64.DEFAULT)

            // Only the IV length is checked here; a short ciphertext or a wrong tag fails later,
            // in doFinal.
            if (encryptedBytes.size < ivSize) {
                Timber.e("Decryption failed: Invalid input length.")
                return null
            }

            // Example: 40 decoded bytes give a 12-byte IV and 28 ciphertext bytes, whose last 16
            // are the 128-bit tag, leaving 12 plaintext bytes.
            val iv = encryptedBytes.copyOfRange(0, ivSize)
            val ciphertext = encryptedBytes.copyOfRange(ivSize, encryptedBytes.size)

            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
            val decryptedBytes = cipher.doFinal(ciphertext)
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            Timber.e(e, "Decryption failed: ${e.message}")
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Decryption failed: Invalid Base64 input.")
        }
        return null
    }

}
