/*
 * Hands out PendingIntent request codes from one process-wide atomic counter starting at 0, so
 * concurrent callers each receive a distinct value.
 */
package dk.dr.radio.io.util

import java.util.concurrent.atomic.AtomicInteger

object PendingIntentRequestCode {
    private val requestCode = AtomicInteger()

    @JvmStatic
    fun nextCode() = requestCode.getAndIncrement()
}
