package dk.dr.radio.extension

/**
 * @return The string value of this [Any],
 * or if this is null, the [nullString] if given,
 * otherwise "null".
 */
fun Any?.toString(nullString: String? = null): String = this?.toString() ?: nullString ?: "null"

/** Treat the result of a call as if it is a [Unit] */
fun Any?.asUnit() = Unit
