/*
 * Converts a Firestore Timestamp into an OffsetDateTime by building an Instant from its seconds
 * and nanoseconds and stamping it with the system default zone's offset.
 */
@file:JvmName("UtilsKt")

package dk.dr.radio.firestore

import com.google.firebase.Timestamp
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/*
    Converts a firestore Timestamp to a java.time.OffsetDateTime
 */
fun Timestamp.toOffsetDateTime(): OffsetDateTime {
    return OffsetDateTime.ofInstant(
        Instant.ofEpochSecond(this.seconds, this.nanoseconds.toLong()),
        ZoneId.systemDefault()
    )
}
