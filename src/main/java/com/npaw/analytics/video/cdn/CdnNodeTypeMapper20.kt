/*
 * Turns a cache-status string into a node type by case-insensitive match, so "HIT" becomes Hit and
 * "Miss" becomes Miss.
 */
package com.npaw.analytics.video.cdn

private object CdnNodeTypeMapper20 : (String?) -> CdnParse.CdnNodeType {
    override fun invoke(value: String?): CdnParse.CdnNodeType {
        val mappedType: CdnParse.CdnNodeType =
            when (value?.lowercase()) {
                "hit" -> CdnParse.CdnNodeType.Hit
                "miss" -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        // Unmatched text gets a second chance through the shared generic parser before Unknown is
        // returned.
        if (mappedType == CdnParse.CdnNodeType.Unknown) {
            if (value != null) {
                CdnParseService.genericNodeType(value)?.let { return it }
            }
        }
        return mappedType
    }
}
