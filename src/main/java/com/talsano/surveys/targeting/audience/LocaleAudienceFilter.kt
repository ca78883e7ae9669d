/*
 * Audience filter that matches the device locale against the configured language values, with
 * exclude inverting the result.
 */
package com.talsano.surveys.targeting.audience

import com.talsano.surveys.helpers.LocaleProvider
import java.util.Locale

internal class LocaleAudienceFilter(
    private val values: List<String>,
    private val exclude: Boolean,
    private val localeProvider: LocaleProvider
) : AudienceFilter {

    override fun isSatisfied(): Boolean {
        val currentLocale = localeProvider.getCurrentLocale()
        val accept = values.isNotEmpty() && values.any {
            // A value matches either the language code or its English display name, so "de" and
            // "German" both match a German locale.
            it == currentLocale.language || it == currentLocale.getDisplayLanguage(Locale.ENGLISH)
        }

        return if (exclude) !accept else accept
    }
}
