/*
 * Function-style callback that receives a bottom sheet view and its slide offset.
 */
package dk.dr.radio.databinding

import android.view.View

fun interface OnSlideCallback {
    operator fun invoke(bottomSheet: View, slideOffset: Float)
}
