/*
 * Top-level shortcuts forwarding to the ColorResource companion factories.
 */
@file:JvmName("ColorResourceKt")

package dk.dr.radio.resource

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

fun color(@ColorInt color: Int) = ColorResource.fromColor(color)

fun colorResource(@ColorRes colorResId: Int) = ColorResource.fromColorRes(colorResId)

fun colorThemeResource(@AttrRes attrResId: Int) = ColorResource.fromThemeRes(attrResId)

/**
 * Both forms compile to a static int method, so the extension needs its own JVM name.
 */
@JvmName("colorThemeResourceOf")
fun @receiver:AttrRes Int.colorThemeResource() = ColorResource.fromThemeRes(this)
