/*
 * Holds an optional gradient pair and optional dark and light colors; the secondary constructor
 * unpacks both from Long values through IntPair.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.kotlin.IntPair

data class VisualIdentityModel(
    val gradient: IntPair?,
    val darkColor: Int?,
    val lightColor: Int?
) {
    constructor(gradient: Long?, colors: Long?) : this(
        gradient?.let { IntPair(it) },
        colors?.let { IntPair(colors).first },
        colors?.let { IntPair(colors).second }
    )
}
