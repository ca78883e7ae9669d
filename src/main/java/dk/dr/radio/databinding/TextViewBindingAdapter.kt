/*
 * Binding adapter that sets a TextView's start compound drawable, wrapped with a gravity when one
 * is given.
 */
package dk.dr.radio.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import dk.dr.radio.graphics.GravityCompoundDrawable

@BindingAdapter(value=["drawable","drawableStartGravity"], requireAll=false)
fun TextView.setDrawableGravity(drawable: Drawable?, drawableStartGravity: Int?) {
    // Wraps only when both values are bound; a null drawable clears the start drawable.
    if (drawable != null && drawableStartGravity != null) {
        TextViewBindingAdapter.setDrawableStart(this, GravityCompoundDrawable(drawable, drawableStartGravity))
    }
    else {
        TextViewBindingAdapter.setDrawableStart(this, drawable)
    }
}
