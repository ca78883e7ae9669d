/*
 * Function-style callback that receives a link as a string.
 */
package dk.dr.radio.databinding

fun interface OnLinkClick {
    operator fun invoke(link: String)
}
