/*
 * Reads a cache-status string as a node type, so "hit" or "HIT" gives Hit and "miss" gives Miss.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper26 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType =
            when (value?.lowercase()) {
                "hit" -> CdnParse.CdnNodeType.Hit
                "miss" -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        // The generic parser runs only when there is no exact match; its non-null answer wins over
        // Unknown.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
