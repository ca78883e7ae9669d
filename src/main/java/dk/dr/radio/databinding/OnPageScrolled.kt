/*
 * Callback for a page position and its scroll offset, invoked like a function.
 */
package dk.dr.radio.databinding

fun interface OnPageScrolled {
    operator fun invoke(position: Int, offSet: Float)
}
