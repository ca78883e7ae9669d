/*
 * Builds an android.resource path or Uri from a resource id under dk.dr.radio.
 */
package dk.dr.radio.extension

import android.content.ContentResolver
import android.net.Uri

fun Int.asResourcePath(): String =
    "${ContentResolver.SCHEME_ANDROID_RESOURCE}://dk.dr.radio/$this"

fun Int.asResourceUri(): Uri = asResourcePath().toUriOrEmpty()
