/*
 * Encrypts and decrypts the whole DataStore file for SecureCache, leaving the byte format of the
 * data to a delegate serializer. writeTo serializes into memory, encrypts the bytes with
 * CryptoHelper and writes them; readFrom reads everything, decrypts it and hands the plaintext to
 * the delegate. An empty file yields the default value.
 */
package dk.dr.radio.core.storage

import android.os.Build
import android.security.KeyStoreException

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import dk.dr.radio.core.datastore.SecureCache

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyStore

import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.SecretKey

import timber.log.Timber

/**
 * secretKey is a var because readFrom swaps in a new key after a key or tag failure, and later
 * writeTo calls then use that key.
 */
class EncryptedSecureCacheSerializer(
    private var secretKey: SecretKey,
    private val delegateSerializer: Serializer<SecureCache> = SecureCacheSerializer
) : Serializer<SecureCache> {

    override val defaultValue: SecureCache = delegateSerializer.defaultValue

    override suspend fun readFrom(input: InputStream): SecureCache {
        val encryptedBytes = input.readBytes()

        // An empty file, as on first use, is not decrypted and gives the delegate's default.
        if (encryptedBytes.isEmpty()) {
            return defaultValue
        }

        try {
            val decryptedBytes = CryptoHelper.decrypt(encryptedBytes, secretKey)
            val decryptedStream = decryptedBytes.inputStream()
            return delegateSerializer.readFrom(decryptedStream)
        } catch (e: Exception) {
            // This can happen if the tag is bad or the key is wrong.
            val isOnAndroid13OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            // android.security.KeyStoreException only exists from Android 13
            val isKeyStoreError = isOnAndroid13OrLater && (e is KeyStoreException || e.cause is KeyStoreException)

            // For these failures the keystore entry is deleted and a new key is fetched, and the
            // default is returned so earlier contents are dropped; any other error becomes a
            // CorruptionException.
            if (isKeyStoreError || e is AEADBadTagException || e is BadPaddingException) {
                val ks = KeyStore.getInstance("AndroidKeyStore")
                ks.load(null)
                ks.deleteEntry("DRLYDEncryptionKey")

                // Re-create the key
                secretKey = KeystoreHelper.getOrCreateSecretKey()

                // Return the default value to start fresh
                Timber.e( CorruptionException("Decryption failed due to key/tag error, resetting SecureCache.", e))
                return defaultValue
            } else {
                // Re-throw if it's a different problem
                throw CorruptionException("Failed to read and decrypt SecureSettings: ${e.message}", e)
            }
        }
    }

    override suspend fun writeTo(t: SecureCache, output: OutputStream) {
        try {
            // Write the data to a temporary stream first.
            val plaintextStream = ByteArrayOutputStream()
            // Buffered in full because the plaintext is encrypted in a single call.
            delegateSerializer.writeTo(t, plaintextStream)
            val plaintext = plaintextStream.toByteArray()

            // Encrypt and write.
            val encryptedBytes = CryptoHelper.encrypt(plaintext, secretKey)
            output.write(encryptedBytes)
        } catch (e: Exception) {
            // Any failure, including one from the delegate, is rethrown as a CorruptionException.
            throw CorruptionException("Failed to encrypt and write SecureSettings: ${e.message}", e)
        }
    }
}
