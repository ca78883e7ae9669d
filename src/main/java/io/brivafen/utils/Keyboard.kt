/*
 * View extensions that show or hide the soft keyboard through the InputMethodManager taken from
 * the view's context. Both show functions request focus on the view before asking for the
 * keyboard.
 */
package io.brivafen.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

private val View.inputMethodManager: InputMethodManager
    get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun View.hideKeyboard() {
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * SHOW_FORCED is deprecated, which the suppression covers.
 */
@Suppress("DEPRECATION")
fun View.showKeyboardForced() {
    requestFocus()
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}
