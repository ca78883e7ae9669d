/*
 * Converts a float to whole pixels; a nonzero value never rounds to zero.
 */
package dk.dr.radio.extension

fun Float.toDimensionPixelSize() = (this + 0.5f).toInt().let {
    // For example, 0.2f rounds to 0 here but yields 1, and -0.2f yields -1.
    if (it == 0 && this != 0F) {
        if (this > 0) 1 else -1
    } else it
}
