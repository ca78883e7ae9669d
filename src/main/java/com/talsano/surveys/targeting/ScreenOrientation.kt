/*
 * Orientation values used for targeting; fromString maps only the exact lowercase strings and
 * returns null otherwise.
 */
package com.talsano.surveys.targeting

enum class ScreenOrientation {
    PORTRAIT, LANDSCAPE;

    companion object {
        fun fromString(value: String): ScreenOrientation? = when (value) {
            "portrait" -> PORTRAIT
            "landscape" -> LANDSCAPE
            else -> null
        }
    }
}
