/*
 * Audience filter that accepts when the configured platforms include "android", with exclude
 * inverting the result; an empty list accepts only when excluding.
 */
package com.talsano.surveys.targeting.audience

internal class PlatformAudienceFilter(
    private val values: List<String>,
    private val exclude: Boolean
) : AudienceFilter {

    override fun isSatisfied(): Boolean {
        var accept = values.contains(ANDROID_PLATFORM)
        if (exclude) {
            accept = !accept
        }
        return accept
    }

    private companion object {
        const val ANDROID_PLATFORM = "android"
    }
}
