/*
 * Emptiness checks; collections use their own isEmpty, other iterables one iterator.
 */
package dk.dr.radio.extension

fun <T> Iterable<T>.isEmpty(): Boolean {
    if (this is Collection<*>) return isEmpty()
    return !iterator().hasNext()
}

fun <T> Iterable<T>.isNotEmpty(): Boolean = !isEmpty()
