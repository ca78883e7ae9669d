@file:JvmName("DrawableResourceKt")

package dk.dr.radio.resource

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * @return a [DrawableResource] for the provided [drawable].
 */
fun drawable(drawable: Drawable): DrawableResource = DrawableResource.fromDrawable(drawable)

/**
 * @return a [DrawableResource] for the provided [Drawable] [resId].
 */
fun drawable(@DrawableRes resId: Int): DrawableResource = DrawableResource.fromDrawableRes(resId)

@JvmName("drawableOf")
fun Drawable.drawable(): DrawableResource = DrawableResource.fromDrawable(this)

@JvmName("drawableOfRes")
fun @receiver:DrawableRes Int.drawable(): DrawableResource = DrawableResource.fromDrawableRes(this)
