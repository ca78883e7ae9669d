/*
 * Encrypts and decrypts byte arrays with AES in GCM mode, storing the cipher's IV in front of the
 * ciphertext so that decrypt can split it off again. encrypt lets the provider choose the IV.
 * decrypt assumes that the first 12 bytes are that IV and that the rest is ciphertext plus a
 * 128-bit tag. The two methods only round-trip if they get the same key and encrypt's IV is 12
 * bytes long.
 */
package dk.dr.radio.core.storage

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * CryptoHelper to help with encrypt and decrypt operations
 * */
object CryptoHelper {

    /** Encrypts data using AES/GCM and returns combined byte array: [IV] + [EncryptedData] */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    fun encrypt(data: ByteArray, secretKey: SecretKey): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed here, so the provider generates a fresh one at init, and it is read back
        // after encryption.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // In GCM mode the output is the ciphertext followed by the authentication tag.
        val encrypted = cipher.doFinal(data)
        val iv = cipher.iv
            ?: throw RuntimeException("IV from Cipher was null after encryption. This should not happen with GCM mode and a Keystore provider.")
        // With a 12-byte IV and a 16-byte tag, 5 bytes of input give 12 + 5 + 16 = 33 bytes.
        return iv + encrypted
    }

    /** Decrypts data from byte array. Expects input to be: [IV] + [EncryptedData] */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    fun decrypt(encryptedDataWithIv: ByteArray, secretKey: SecretKey): ByteArray {
        // A 12-byte input passes this check but leaves no room for a tag, so doFinal then fails.
        if (encryptedDataWithIv.size < 12) {
            throw IllegalArgumentException("Encrypted data is too short to contain an IV.")
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val iv = encryptedDataWithIv.copyOfRange(0, 12)
        val cipherText = encryptedDataWithIv.copyOfRange(12, encryptedDataWithIv.size)
        val spec = GCMParameterSpec(128, iv) // GCM authentication tag length is 128 bits
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // doFinal checks the tag, so a wrong key or altered bytes throw a BadPaddingException
        // instead of returning data.
        return cipher.doFinal(cipherText)
    }
}
