// Stand-in for the NPAW SDK's module loggers (not served by any registry): they write to Timber
// at the level set in com.npaw.core.util.extensions.Log.
package com.npaw.shared.extensions

import com.npaw.core.util.extensions.Log.Level
import timber.log.Timber

object Log {
    class Logger(private val tag: String) {
        fun debug(message: String) = log(Level.DEBUG, message)
        fun error(message: String) = log(Level.ERROR, message)

        private fun log(level: Level, message: String) {
            if (level <= com.npaw.core.util.extensions.Log.level) Timber.tag(tag).d(message)
        }
    }

    val balancer = Logger("NpawBalancer")
}
