// Stand-in for the NPAW SDK's string helpers (not served by any registry).
package com.npaw.core.util

object StringUtil {
    /** "1280x720@2000Kbps"; either part is left out when unknown. */
    fun rendition(width: Int, height: Int, bitrate: Int): String = listOfNotNull(
        "${width}x$height".takeIf { width > 0 && height > 0 },
        "${bitrate / 1000}Kbps".takeIf { bitrate > 0 },
    ).joinToString("@")
}
