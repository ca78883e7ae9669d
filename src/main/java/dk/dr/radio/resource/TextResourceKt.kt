/*
 * Short top-level and extension builders forward to the TextResource factories and treat null text
 * as empty. joinTo assembles an Iterable into one TextResource by combining parts with the
 * imported plus operator.
 */
@file:JvmName("TextResourceKt")

package dk.dr.radio.resource

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import dk.dr.radio.extension.plus

fun string(text: CharSequence?): TextResource = TextResource.fromString(text ?: "")

fun string(@StringRes stringResId: Int, vararg args: Any?): TextResource = TextResource.fromStringRes(stringResId, *args)

/**
 * The extension and top-level forms would share one JVM signature, so each extension gets its own
 * JVM name.
 */
@JvmName("stringOf")
fun CharSequence?.string(): TextResource = TextResource.fromString(this ?: "")

@JvmName("stringOfRes")
fun @receiver:StringRes Int.string(vararg args: Any?): TextResource = TextResource.fromStringRes(this, *args)

fun plurals(@PluralsRes pluralsResId: Int, quantity: Int, vararg args: Any?): TextResource = TextResource.fromPluralsRes(pluralsResId, quantity, *args)

fun <T> Iterable<T>.joinTo(
    buffer: TextResource = TextResource.EMPTY,
    separator: TextResource = TextResource.fromString(", "),
    prefix: TextResource = TextResource.EMPTY,
    postfix: TextResource = TextResource.EMPTY,
    limit: Int = -1,
    truncated: TextResource = TextResource.fromString("..."),
    transform: ((T) -> TextResource)? = null
): TextResource {
    var result: TextResource = buffer + prefix
    var count = 0
    for (element in this) {
        // The separator is added before the limit check, so listOf(a, b, c) with limit 2 gives a,
        // separator, b, separator, then truncated: "a, b, ...".
        if (++count > 1) result += separator
        // A negative limit means no limit. Without a transform, CharSequence and TextResource
        // elements are used directly, and anything else, null included, goes through toString.
        if (limit < 0 || count <= limit) {
            result = if (transform != null) {
                result + transform(element)
            } else when (element) {
                is CharSequence -> result + TextResource.fromString(element)
                is TextResource -> result + element
                else -> result + TextResource.fromString(element.toString())
            }
        } else break
    }
    if (limit in 0..<count) result += truncated
    result += postfix

    return result
}
