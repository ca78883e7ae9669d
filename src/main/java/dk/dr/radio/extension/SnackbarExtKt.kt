/*
 * Adds a leading icon and its tint to a Snackbar's message text, first finding the content layout
 * by searching the Snackbar view tree; each call returns the same Snackbar for chaining.
 */
package dk.dr.radio.extension

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import dk.dr.radio.R

fun Snackbar.setIcon(drawable: Drawable?): Snackbar {
	// If no content layout is found, the Snackbar is returned unchanged.
	val layout = view.findViewByPredicateTraversal<SnackbarContentLayout> { it is SnackbarContentLayout } ?: return this
	layout.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
	// Centers the text vertically beside the icon.
	layout.messageView.gravity = Gravity.CENTER_VERTICAL
	layout.messageView.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.keyline_16)

	return this
}

fun Snackbar.setIconTintList(colorStateList: ColorStateList?): Snackbar {
	val layout = view.findViewByPredicateTraversal<SnackbarContentLayout> { it is SnackbarContentLayout } ?: return this

	// Tints the message view's compound drawables, including the icon placed there by setIcon.
	TextViewCompat.setCompoundDrawableTintList(layout.messageView, colorStateList)

	return this
}
