package dk.dr.radio.extension

import android.net.Uri

/*
 * Converts a string to an URI, or an empty URI if the string is null.
 */
fun String?.toUriOrEmpty(): Uri = (this?.let { Uri.parse(it) } ?: Uri.EMPTY)!!

/*
 * If this is null, then return an empty URI.
 */
fun Uri?.orEmpty(): Uri = this ?: Uri.EMPTY

/*
 * Checks if this uri is empty.
 */
val Uri.isEmpty get(): Boolean = this == Uri.EMPTY

/*
 * Checks if this uri is not empty.
 */
val Uri.isNotEmpty get(): Boolean = this != Uri.EMPTY

/*
 * Checks if this uri is an Android resource.
 */
val Uri.isAndroidResource: Boolean get() = this.scheme == "android.resource"

/*
 * Returns the URI's path and query string separated by a question mark.
 */
val Uri.pathAndQueries: String?
	get(): String? = if (this.getQuery().isNullOrEmpty()) getPath() else getPath() + "?" + getQuery()
