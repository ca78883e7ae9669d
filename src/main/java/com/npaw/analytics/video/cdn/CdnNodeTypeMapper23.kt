/*
 * Classifies a cache-status value as Hit or Miss on an exact match, after lowercasing.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper23 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType = when (value?.lowercase()) {
            "hit" -> CdnParse.CdnNodeType.Hit
            "miss" -> CdnParse.CdnNodeType.Miss
            else -> CdnParse.CdnNodeType.Unknown
        }
        // A null value skips the fallback and yields Unknown; other unmatched values go through
        // the generic parser first.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
