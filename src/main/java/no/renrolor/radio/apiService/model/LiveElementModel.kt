/*
 * Describes one live broadcast element: titles, description, program id and type, plus a Joda
 * start time and duration.
 */
package no.renrolor.radio.apiService.model

import org.joda.time.DateTime
import org.joda.time.Period

data class LiveElementModel constructor(
    val title: String,
    val description: String,
    val programId: String,
    val startTime: DateTime,
    val duration: Period,
    val type: String,
    val programTitle: String
)
