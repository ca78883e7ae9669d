package dk.dr.radio.extension

import android.util.Base64
import okio.ByteString.Companion.encodeUtf8

/**
 * SHA-256 of the UTF-8 bytes as lowercase hex, always 64 characters, even for an empty string.
 */
fun String.hash() = encodeUtf8().sha256().hex()

/*
 * Converts a Base64 string, that's safe to store on the Android filesystem, to a raw string.
 */
fun String.fromFileSystemSafeBase64() =
	Base64.decode(this, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_CLOSE).decodeToString()

/*
 * Converts a raw string to a Base64 string that's safe to store on the Android filesystem.
 */
fun String.toFileSystemSafeBase64() =
	Base64.encodeToString(this.toByteArray(), Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_CLOSE)!!
