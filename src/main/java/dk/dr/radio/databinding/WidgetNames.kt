/*
 * Exposes the fully qualified Button class name as a static Java field.
 */
package dk.dr.radio.databinding

import android.widget.Button

object WidgetNames {
    @JvmField
    val BUTTON: String = Button::class.java.name
}
