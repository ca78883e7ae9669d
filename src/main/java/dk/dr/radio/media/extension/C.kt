/*
 * Holds a shared thirty-day maximum lifetime for cached entries.
 */
package dk.dr.radio.media.extension

import java.time.Duration

object C {

    val CACHED_ENTRY__MAX__LIFE_TIME: Duration = Duration.ofDays(30)

}
