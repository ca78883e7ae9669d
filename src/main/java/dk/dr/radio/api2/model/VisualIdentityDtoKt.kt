/*
 * Joins two colors into one Long via intTo, or yields null when a needed color is missing.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.kotlin.intTo

fun ColorsDto.asLong(): Long? {
    if(dark == null || light == null) { return null }
    return (dark intTo light).value
}
fun ColorListDto.asLong(): Long? {
    val first = colors?.getOrNull(0) ?: return null
    // A one-color gradient pairs that color with itself.
    val second = colors.getOrNull(1) ?: colors.getOrNull(0) ?: 0
    return (first intTo second).value
}
