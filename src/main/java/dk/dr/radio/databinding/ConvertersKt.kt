/*
 * Provides data binding conversions that turn raw values written in XML expressions into resource
 * wrappers. Data binding applies them automatically wherever a setter expects a resource type.
 */
@file:JvmName("ConvertersKt")

package dk.dr.radio.databinding

import android.graphics.drawable.Drawable
import android.view.ViewGroup.LayoutParams
import androidx.databinding.BindingConversion
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.color
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.size
import dk.dr.radio.resource.string

@BindingConversion
fun convertCharSequenceToResource(value: CharSequence?): TextResource? {
    // A null value becomes an empty string resource rather than null.
    return string(value ?: "")
}


@BindingConversion
fun convertPixelsToDimensionResource(value: Float?): DimensionResource? {
    return if (value != null) dimension(value) else null
}

@BindingConversion
fun convertIntegerToDimensionResource(value: Int?): DimensionResource? = when (value) {
    // WRAP_CONTENT and MATCH_PARENT keep their meaning through size. Any other integer, for
    // example 16, becomes dimension(16f).
    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT -> size(value)
    else -> if (value != null) dimension(value.toFloat()) else null
}

@BindingConversion
fun convertColorToColorResource(value: Int?): ColorResource? {
    return if (value != null) color(value) else null
}

@BindingConversion
fun convertDrawableToDrawableResource(value: Drawable?): DrawableResource? =
    if (value != null) drawable(value) else DrawableResource.NONE
