/*
 * Returns a copy whose properties combine both suggestions' properties, with duplicates removed
 * and first occurrences kept.
 */
package com.talsano.surveys.entities.models

internal fun EventSuggestion.withMergedPropertiesFrom(other: EventSuggestion) =
    copy(properties = (properties + other.properties).distinct())
