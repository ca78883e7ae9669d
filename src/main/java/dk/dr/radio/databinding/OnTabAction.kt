/*
 * Function-style callback that receives a tab position as an Int.
 */
package dk.dr.radio.databinding

fun interface OnTabAction {
    operator fun invoke(position: Int)
}
