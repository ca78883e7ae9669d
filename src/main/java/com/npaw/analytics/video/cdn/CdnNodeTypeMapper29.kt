/*
 * Maps a cache-status value to Hit or Miss by whole-string, case-insensitive comparison.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper29 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType =
            when (value?.lowercase()) {
                "hit" -> CdnParse.CdnNodeType.Hit
                "miss" -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        // For a value such as "expired", the result comes from the generic parser, or is Unknown
        // if that returns null.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
