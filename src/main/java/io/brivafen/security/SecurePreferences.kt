/*
 * Wraps an existing SharedPreferences so that each value written through it is stored AES-GCM
 * encrypted under a prefixed key, while callers keep using plain keys and typed getters and
 * putters. Reads go through getDecrypted or decrypt, which unpack a Base64 envelope and decrypt
 * with the shared secretKey. Writes go through SecureEditor, which turns each value into text,
 * encrypts it with a fresh random IV and stages it on the wrapped editor until commit or apply.
 * Both paths share one companion Semaphore that caps concurrent cipher work, and entries without
 * the prefix, such as the version and key records, stay outside the encrypted view.
 */
package io.brivafen.security

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Base64
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.Semaphore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** Implementation of [SharedPreferences] which prefixes keys and encrypts/decrypts values transparently.
 *
 *
 * This iteration of SecurePreferences stores its own configuration in the same preferences file.
 *
 * This class is thread safe and limits encryption operations concurrency to 1 concurrent operation
 * per CPU.
 */
class SecurePreferences(
    private val prefs: SharedPreferences,
    private val secretKey: SecretKey
) : SharedPreferences {

    /**
     * Booleans are stored as their toString text, so only "true", ignoring case, parses to true; a
     * missing key yields defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val decryptedValue = key.getDecrypted()
        return if (decryptedValue != null) java.lang.Boolean.parseBoolean(decryptedValue) else defValue
    }

    /**
     * Stored text that is not a decimal integer makes parseInt throw NumberFormatException instead
     * of falling back to defValue.
     */
    override fun getInt(key: String, defValue: Int): Int {
        val decryptedValue = key.getDecrypted()
        return if (decryptedValue != null) Integer.parseInt(decryptedValue) else defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val decryptedValue = key.getDecrypted()
        return if (decryptedValue != null) java.lang.Long.parseLong(decryptedValue) else defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val decryptedValue = key.getDecrypted()
        return if (decryptedValue != null) java.lang.Float.parseFloat(decryptedValue) else defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        return key.getDecrypted() ?: defValue
    }

    /**
     * Each set element was encrypted on its own, so each is decrypted separately; a missing key
     * returns defValues.
     */
    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        val encryptedKey = key.toInternalKey()

        return prefs.getStringSet(encryptedKey, null)
            ?.map { it.decrypt() }?.toSet()
            ?: defValues
    }

    /**
     * Only prefixed keys survive the filter, which drops the version and key records; for example
     * "__sp1__token" is exposed as "token".
     */
    override fun getAll(): Map<String, *> {
        val encryptedFields = prefs.all
            .filterKeys { it.isInternalKey() }
            .mapKeys { it.key.fromInternalKey() }

        // Every stored value is decrypted here, so one entry that fails to decrypt makes the whole
        // call throw.
        return encryptedFields.mapValues { entry ->
            when (val v = entry.value) {
                is String -> v.decrypt()
                is Set<*> -> v.map { (it as String).decrypt() }.toSet()
                else -> throw java.lang.IllegalStateException("Secure preferences should only contain String or Set<String>")
            }
        }
    }

    /**
     * Builds and decrypts the full map on each call, so the cost grows with the number of entries.
     */
    override fun contains(key: String?): Boolean = all.containsKey(key)

    override fun edit(): SharedPreferences.Editor {
        return SecureEditor(prefs.edit())
    }

    /**
     * Listeners are attached to the wrapped store, so the keys they receive carry the prefix.
     */
    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) = prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) = prefs.unregisterOnSharedPreferenceChangeListener(listener)

    private inner class SecureEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private val secureRandom = SecureRandom()

        override fun putBoolean(key: String, value: Boolean): SecureEditor {
            return putEncrypted(key, value.toString())
        }

        override fun putInt(key: String, value: Int): SecureEditor {
            return putEncrypted(key, value.toString())
        }

        override fun putLong(key: String, value: Long): SecureEditor {
            return putEncrypted(key, value.toString())
        }

        override fun putFloat(key: String, value: Float): SecureEditor {
            return putEncrypted(key, value.toString())
        }

        override fun putString(key: String, value: String?): SecureEditor {
            return putEncrypted(key, value)
        }

        @SuppressLint("CommitPrefEdits")
        override fun putStringSet(key: String, values: Set<String>?): SecureEditor {
            val encryptedKey = key.toInternalKey()
            // A null set stays null, and every element gets its own IV and envelope.
            val encryptedValues = values?.map { encrypt(it) }?.toSet()
            editor.putStringSet(encryptedKey, encryptedValues)
            return this
        }

        // The plain key is prefixed before removal; a null key stays null.
        override fun remove(key: String?): SharedPreferences.Editor {
            editor.remove(key?.toInternalKey())
            return this
        }

        // Reads the key record from the stored file and writes it back together with the version,
        // so after commit those two entries survive while every encrypted entry is dropped.
        override fun clear(): SharedPreferences.Editor {
            val oldPrivateKey = prefs.getString(PREFS_PRIVATE_KEY, null)
            editor.clear()
            // Private key will have been cleared when clear() was called.
            editor.putString(PREFS_PRIVATE_KEY, oldPrivateKey)
            editor.putInt(PREFS_VERSION, CURRENT_VERSION)

            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()

        // Twelve bytes is the IV length handed to GCMParameterSpec in encrypt.
        private fun generateIv(): ByteArray {
            val iv = ByteArray(12)
            secureRandom.nextBytes(iv)
            return iv
        }

        private fun encrypt(input: String): String {
            encryptionLock.acquire()

            try {
                val gcmParameterSpec = GCMParameterSpec(128, generateIv())

                val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                    init(Cipher.ENCRYPT_MODE, secretKey, gcmParameterSpec)
                }

                val encodedBytes = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
                // The envelope is a 4-byte IV length, the IV, then ciphertext with its 16-byte
                // tag; encrypting "true" gives 4 + 12 + 20 = 36 bytes, which Base64 turns into 48
                // characters.
                val encrypted = ByteBuffer.allocate(4 /* int */ + cipher.iv.size + encodedBytes.size)
                    .putInt(cipher.iv.size)
                    .put(cipher.iv)
                    .put(encodedBytes)

                return Base64.encode(encrypted.array(), Base64.NO_WRAP).toString(Charsets.UTF_8)

            } finally {
                // Releasing in finally keeps a cipher exception from leaking a permit.
                encryptionLock.release()
            }
        }

        @SuppressLint("CommitPrefEdits")
        private fun putEncrypted(key: String, value: String?): SecureEditor {
            val encryptedKey = key.toInternalKey()
            // A null value is passed through without encryption.
            editor.putString(encryptedKey, value?.let { encrypt(it) })
            return this
        }
    }

    /**
     * Reverses encrypt's envelope: it reads the IV length, then that many IV bytes, and treats
     * every remaining byte as ciphertext plus tag. GCM checks the tag in doFinal, so a changed
     * value or a different key throws instead of returning text.
     */
    private fun String.decrypt(): String {
        encryptionLock.acquire()

        try {
            val encryptedData = ByteBuffer.wrap(Base64.decode(this, Base64.NO_WRAP))
            val ivSize = encryptedData.int
            val iv = ByteArray(ivSize).also(encryptedData::get)
            val encodedBytes = ByteArray(encryptedData.remaining()).also(encryptedData::get)

            return Cipher.getInstance("AES/GCM/NoPadding").run {
                init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                doFinal(encodedBytes).toString(Charsets.UTF_8)
            }
        } finally {
            encryptionLock.release()
        }
    }

    /**
     * Shared lookup for all typed getters except getStringSet; it returns null when the prefixed
     * key is absent.
     */
    private fun String.getDecrypted(): String? {
        val encryptedKey = this.toInternalKey()
        return prefs.getString(encryptedKey, null)?.decrypt()
    }

    private fun String.toInternalKey(): String = PREFS_PREFIX + this
    private fun String.fromInternalKey(): String = removePrefix(PREFS_PREFIX)
    private fun String.isInternalKey(): Boolean = startsWith(PREFS_PREFIX)

    /**
     * CURRENT_VERSION and the two record keys are internal so that code elsewhere in the module
     * can stamp the version and locate the key record.
     */
    companion object {
        internal const val CURRENT_VERSION = 1
        private const val PREFS_PREFIX = "__sp1__"
        internal const val PREFS_PRIVATE_KEY = "__secure_prefs"
        internal const val PREFS_VERSION = "__secure_prefs_version"

        // Limits concurrent cipher operations to one per CPU.
        private val encryptionLock = Semaphore(Runtime.getRuntime().availableProcessors())
    }
}
