/*
 * Wraps a profile identifier with its private token and type, and exposes two derived strings: the
 * type's prefix joined to the id by '|', and a SHA-256 hex digest of the token with a fixed suffix
 * appended. The digest is computed lazily, at most once, on first access.
 */
package dk.dr.radio.business2.model

import android.util.Base64

import dk.dr.radio.repository2.model.ProfileIdModel

import java.security.MessageDigest

import kotlin.text.Charsets

import timber.log.Timber

data class ProfileId(val id: String, private val token: String, val type: ProfileIdModel.TypeModel) {
    // SHA-256 hex digest of the token; empty if hashing fails
    val hashed: String by lazy {
        runCatching {
            // The decoded constant is joined to the token after a colon before hashing.
            val b = Base64.decode("Z2g9OGgjamxrbnEyLWEyZ2gwcGV3cjQhZA==", 0).toString(Charsets.UTF_8)
            val bytes = "$token:$b".toByteArray(Charsets.UTF_8)
            val md = MessageDigest.getInstance("SHA-256")
            md.reset()
            val buffer = md.digest(bytes)
            bin2hex(buffer)
        }.onFailure {
            Timber.e(it, "Fail on hash of profile token $it")
        }.getOrDefault("")
    }

    val stringRepresentation: String = "${type.idPrefix}|$id"

    private fun bin2hex(b: ByteArray): String {
        val buffer = StringBuffer(2 * b.size)
        for (i in b.indices) {
            // Kotlin bytes are signed, so adding 256 and taking mod 256 maps -1 to 255, which
            // becomes "ff".
            val v = (b[i] + 256) % 256
            buffer.append("0123456789abcdef"[v / 16 and 0xf])
            buffer.append("0123456789abcdef"[v % 16 and 0xf])
        }
        return buffer.toString()
    }
}
