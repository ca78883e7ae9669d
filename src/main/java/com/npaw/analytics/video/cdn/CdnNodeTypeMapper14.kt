/*
 * Maps a CDN cache-status value to a node type, ignoring case: "tcp_hit" gives Hit and "miss"
 * gives Miss.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper14 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType =
            when (value?.lowercase()) {
                "tcp_hit" -> CdnParse.CdnNodeType.Hit
                "miss" -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        // Only unmatched non-null values reach the generic parser; a null from it, or a null
        // input, leaves Unknown.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
