/*
 * Callback for a MaterialButton check change, with an extra first flag.
 */
package dk.dr.radio.databinding

import com.google.android.material.button.MaterialButton

fun interface OnCheckedChangeListener {
    fun onCheckedChanged(button: MaterialButton, isChecked: Boolean, first: Boolean)
}
