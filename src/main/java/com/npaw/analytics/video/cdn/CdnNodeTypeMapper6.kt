/*
 * Classifies a cache-status value by the letters it contains rather than by whole words.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper6 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType: CdnParse.CdnNodeType =
            when {
                // The Hit test runs first, so "pm" gives Hit even though it contains "m".
                value?.lowercase()?.contains("p") == true || value?.lowercase()?.contains("c") == true -> CdnParse.CdnNodeType.Hit
                // Reached only without "p" or "c": "miss" gives Miss here.
                value?.lowercase()?.contains("i") == true || value?.lowercase()?.contains("m") == true -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        // A value with none of the four letters, such as "x", goes to the generic parser.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
