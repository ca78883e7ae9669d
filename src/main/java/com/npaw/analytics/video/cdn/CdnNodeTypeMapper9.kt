/*
 * Turns a cache-status string into Hit or Miss on an exact, case-insensitive match.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper9 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType =
            when (value?.lowercase()) {
                "hit" -> CdnParse.CdnNodeType.Hit
                "miss" -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        // Any other non-null text is passed to the generic parser, and Unknown comes back only
        // when that parser gives nothing.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
