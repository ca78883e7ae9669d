/*
 * Holds a profile's id, token and type, and computes once, at construction, a lowercase hex
 * SHA-256 digest of the token that callers read through hashed.
 */
package dk.dr.radio.repository.user

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import timber.log.Timber

// Hashes the profile token together with a fixed key using SHA-256; empty on failure.
class LearnActionData(
    val profileId: String,
    val profileToken: String,
    val profileType: Int = 0,
) {
    val hashed: String = try {
        val hashKeyBase64 = "Z2g9OGgjamxrbnEyLWEyZ2gwcGV3cjQhZA=="
        // The stored key is decoded from Base64 into text, and the next line appends it after the
        // token and a colon.
        val hashKey = String(Base64.decode(hashKeyBase64, Base64.DEFAULT))
        val input = "$profileToken:$hashKey".toByteArray()

        with(MessageDigest.getInstance("SHA-256")) {
            reset()
            val digest = digest(input)
            bin2hex(digest)
        }
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        Timber.e("Fail on hash of profile token $e")
        ""
    } catch (e: Exception) {
        Timber.e("Fail on hash of profile token $e")
        ""
    }

    private fun bin2hex(data: ByteArray): String {
        val hex = StringBuffer(data.size * 2)
        val chars = "0123456789abcdef"
        data.forEach {
            // Maps a signed byte to 0..255: for example, -1 becomes 255, whose high and low
            // nibbles are both 15, giving "ff".
            val i = (it + 256) % 256
            hex.apply {
                append(chars[i / 16 and 15])
                append(chars[i % 16 and 15])
            }
        }
        return hex.toString()
    }

    companion object
}
