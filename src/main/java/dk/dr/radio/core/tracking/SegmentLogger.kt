/*
 * Forwards Segment analytics log messages to Timber: errors go to Timber.e, warnings to Timber.w,
 * and debug messages are dropped. Because the when is the return value, it must be exhaustive, so
 * adding a LogKind would stop this compiling.
 */
package dk.dr.radio.core.tracking

import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogMessage
import com.segment.analytics.kotlin.core.platform.plugins.logger.Logger

import timber.log.Timber

class SegmentLogger : Logger {
    override fun parseLog(log: LogMessage) =
        when (log.kind) {
            LogKind.DEBUG -> Unit
            LogKind.ERROR -> Timber.e(log.message)
            LogKind.WARNING -> Timber.w(log.message)
        }
}
