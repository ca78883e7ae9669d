/*
 * Creates and recovers a 128-bit AES key for each alias by wrapping it with an RSA key pair held
 * in the Android Keystore. generateKey draws 16 random bytes and makes an RSA pair under the
 * alias. It then encrypts the bytes with the public key and stores them as Base64 in the shared
 * preferences under the same alias. getKey reverses this only when both the keystore alias and the
 * preference entry exist, decrypting the stored bytes with the private key. The alias therefore
 * names an entry in both stores, and getKey returns null until generateKey has run for that alias.
 */
package io.brivafen.security.crypto

import android.content.Context
import android.content.SharedPreferences
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

class SimpleKeyStoreImplApi21(private val context: Context, private val preferences: SharedPreferences): SimpleKeyStore {

    /**
     * The Android Keystore has to be loaded, here with no stream, before its aliases can be
     * queried or its keys read.
     */
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    override fun generateKey(keyAlias: String): SecretKey {
        val secret = ByteArray(16)
        SecureRandom().nextBytes(secret)
        val keyPair = generateRSAKeyPair(keyAlias)
        val encryptedKey = Base64.encode(rsaEncrypt(keyPair.public, secret), Base64.NO_WRAP)
        // putString replaces any earlier wrapped key stored for this alias, and apply writes the
        // change in the background.
        preferences.edit().putString(keyAlias, String(encryptedKey)).apply()

        return SecretKeySpec(secret, "AES")
    }

    fun containsKey(keyAlias: String): Boolean {
        return containsRSAKeyPair(keyAlias) && containsAESKey(keyAlias)
    }

    override fun getKey(keyAlias: String): SecretKey? {
        if (!containsKey(keyAlias)) {
            return null
        }

        // This still returns null if the stored preference value is itself null.
        val encryptedString = preferences.getString(keyAlias, null) ?: return null

        val key = keyStore.getKey(keyAlias, null) as PrivateKey
        val encryptedKeyBytes = Base64.decode(encryptedString, Base64.NO_WRAP)
        val secret = rsaDecrypt(key, encryptedKeyBytes)
        return SecretKeySpec(secret, "AES")
    }

    private fun containsAESKey(alias: String): Boolean {
        return preferences.contains(alias)
    }

    private fun containsRSAKeyPair(alias: String): Boolean {
        return keyStore.containsAlias(alias)
    }

    private fun generateRSAKeyPair(alias: String): KeyPair {
        val start = Calendar.getInstance()
        // KeyPairGeneratorSpec needs start and end dates for the key's certificate, and here its
        // validity runs from now to 30 years ahead.
        val end = Calendar.getInstance().apply {
            add(Calendar.YEAR, 30)
        }
        val keyGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        val spec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setSubject(X500Principal("CN=$alias"))
            .setSerialNumber(BigInteger.TEN)
            .setStartDate(start.time)
            .setEndDate(end.time)
            .build()
        keyGenerator.initialize(spec)
        return keyGenerator.generateKeyPair()
    }

    private fun rsaEncrypt(publicKey: PublicKey, bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val baos = ByteArrayOutputStream()
        // Closing the stream finishes the cipher, so the encrypted block is in baos only after
        // close has run.
        CipherOutputStream(baos, cipher).apply {
            write(bytes)
            close()
        }
        return baos.toByteArray()
    }

    private fun rsaDecrypt(privateKey: PrivateKey, bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        // readBytes drains the whole stream, which yields the decrypted secret bytes.
        return CipherInputStream(ByteArrayInputStream(bytes), cipher).readBytes()
    }
}
