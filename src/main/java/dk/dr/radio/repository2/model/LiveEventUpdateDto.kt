/*
 * A partial live-event update; the timestamp defaults to the epoch.
 */
package dk.dr.radio.repository2.model

import com.google.firebase.Timestamp

data class LiveEventUpdateDto(
    val title: String? = null,
    val description: String? = null,
    val lastModifiedTime: Timestamp = Timestamp(0L, 0)
)
