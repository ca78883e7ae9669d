/*
 * Converts a VisualIdentityDto to a VisualIdentityModel, converting the gradient through asLong
 * and then IntPair, and copying the dark and light colors.
 */
@file:JvmName("VisualIdentityModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.VisualIdentityDto
import dk.dr.radio.api2.model.asLong
import dk.dr.radio.kotlin.IntPair

fun VisualIdentityDto.toVisualIdentityModel(): VisualIdentityModel? {
    // Without colors the whole result is null, even when a gradient is present.
    val colors = colors ?: return null
    return VisualIdentityModel(
        gradient = gradient?.asLong()?.let { IntPair(it) },
        darkColor = colors.dark,
        lightColor = colors.light
    )
}
