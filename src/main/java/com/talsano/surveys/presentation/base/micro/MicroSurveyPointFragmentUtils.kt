/*
 * Makes a card wrap its content when shown as a dialog and fill its parent otherwise.
 */
package com.talsano.surveys.presentation.base.micro

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams

import androidx.cardview.widget.CardView

fun CardView.adjustCardHeightToPresentationStyle(isDialog: Boolean) {
    // Expects the card's layout params to be MarginLayoutParams. Assigning them back makes the
    // view lay out again.
    val cardLayoutParams = layoutParams as MarginLayoutParams
    cardLayoutParams.height = if (isDialog) {
        WRAP_CONTENT
    } else {
        MATCH_PARENT
    }
    layoutParams = cardLayoutParams
}
