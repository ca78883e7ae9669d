/*
 * Function-style callback that receives a selected page index.
 */
package dk.dr.radio.databinding

fun interface OnPageSelected {
    operator fun invoke(position: Int)
}
