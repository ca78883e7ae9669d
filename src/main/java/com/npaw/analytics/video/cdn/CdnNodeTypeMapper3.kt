/*
 * Maps cache-status codes to node types: the three tcp hit variants give Hit and "tcp_miss" gives
 * Miss, compared in lowercase.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper3 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        // The match is on the whole lowercased value, so "TCP_MEM_HIT" gives Hit, while
        // "tcp_refresh_hit" falls through.
        val mappedType: CdnParse.CdnNodeType = when (value?.lowercase()) {
            "tcp_hit", "tcp_ims_hit", "tcp_mem_hit" -> CdnParse.CdnNodeType.Hit
            "tcp_miss" -> CdnParse.CdnNodeType.Miss
            else -> CdnParse.CdnNodeType.Unknown
        }
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
