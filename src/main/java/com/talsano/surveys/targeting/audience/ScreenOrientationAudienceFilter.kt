/*
 * Audience filter that accepts when the current screen orientation is among the configured values,
 * with exclude inverting the result.
 */
package com.talsano.surveys.targeting.audience

import com.talsano.surveys.targeting.ScreenOrientation
import com.talsano.surveys.utils.ScreenOrientationProvider

internal class ScreenOrientationAudienceFilter(
    private val values: List<String>,
    private val exclude: Boolean,
    private val screenOrientationProvider: ScreenOrientationProvider
) : AudienceFilter {

    override fun isSatisfied(): Boolean {
        val currentOrientation = screenOrientationProvider.getCurrentOrientation()
        // Strings other than "portrait" or "landscape" parse to null, so they match nothing
        // whenever an orientation is reported.
        val parsedValues = values.map { ScreenOrientation.fromString(it) }
        val accept = parsedValues.contains(currentOrientation)
        return if (exclude) !accept else accept
    }
}
