// Stand-in for the NPAW SDK's log level setting (not served by any registry).
package com.npaw.core.util.extensions

object Log {
    enum class Level { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    var level = Level.ERROR
}
