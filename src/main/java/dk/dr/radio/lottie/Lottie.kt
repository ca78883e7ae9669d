/*
 * Builds Lottie drawables from raw resources and plays them. lottieDrawable returns an empty
 * drawable at once; a listener on the loading task later sets the composition, optional tint and
 * repeat settings, so playing before loading finishes finds no composition yet.
 */
@file:JvmName("Lottie")

package dk.dr.radio.lottie

import android.content.Context
import android.graphics.ColorFilter

import androidx.annotation.ColorInt
import androidx.annotation.RawRes

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

import dk.dr.radio.resource.ColorResource

/**
 * Java callers get overloads omitting the trailing repeat arguments, which default to endless
 * restarts.
 */
@JvmOverloads
fun lottieDrawable(context: Context, @RawRes rawRes: Int, color: ColorResource, repeatCount: Int = LottieDrawable.INFINITE, repeatMode: Int = LottieDrawable.RESTART): LottieDrawable {
    val drawable = LottieDrawable()
    val future = LottieCompositionFactory.fromRawRes(context, rawRes)
    val listener = object : LottieListener<LottieComposition> {
        override fun onResult(result: LottieComposition) {
            // Detaches first so the drawable is configured from one result only.
            future.removeListener(this)
            drawable.composition = result
            if (color != ColorResource.NONE) {
                drawable.setColorFilter(color.asColor(context))
            }
            drawable.repeatMode = repeatMode
            drawable.repeatCount = repeatCount
        }
    }
    future.addListener(listener)
    return drawable
}

/**
 * @param speed Normal speed is 1.0, 0.5 would be twice as slow, while 2.0 would be fast.
 */
fun LottieDrawable.play(speed: Float) {
    // Speed goes first so playback starts at that rate.
    this.speed = speed
    this.playAnimation()
}

private fun LottieDrawable.setColorFilter(@ColorInt color: Int) {
    val modifier = LottieValueCallback<ColorFilter>(SimpleColorFilter(color))
    // The "**" key path matches every layer, so the whole animation is tinted.
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, modifier)
}
