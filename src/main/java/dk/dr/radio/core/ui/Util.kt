/*
 * Maps a channel slug to its logo drawable by prefix, and turns a string into its MD5 digest as
 * hex text; both sit in a companion object, so they are called without an instance.
 */
package dk.dr.radio.core.ui

import dk.dr.radio.R
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Util {
    companion object {
        /**
         * Prefixes are checked top to bottom, so "p3musik" gives logo_p3; a slug matching none
         * gives ic_logo_fallback.
         */
        fun getChannelResource(channelSlug: String) = when {
            channelSlug.startsWith("p1") -> R.drawable.logo_p1
            channelSlug.startsWith("p2") -> R.drawable.logo_p2
            channelSlug.startsWith("p3") -> R.drawable.logo_p3
            channelSlug.startsWith("p4") -> R.drawable.logo_p4
            channelSlug.startsWith("p5") -> R.drawable.logo_p5
            channelSlug.startsWith("p6") -> R.drawable.logo_p6
            channelSlug.startsWith("p8") -> R.drawable.logo_p8
            else -> R.drawable.ic_logo_fallback
        }

        fun String.toMd5(): String {
            try {
                val m = MessageDigest.getInstance("MD5")
                m.reset()
                val bytes = this.toByteArray()
                m.update(bytes, 0, bytes.size)
                // Signum 1 keeps the number non-negative, and toString(16) drops leading zeros, so
                // the result can be shorter than 32 characters.
                return BigInteger(1, m.digest()).toString(16)
            } catch (nse: NoSuchAlgorithmException) {
                nse.printStackTrace()
            } catch (e: Exception) {}
            return ""
        }
    }
}
