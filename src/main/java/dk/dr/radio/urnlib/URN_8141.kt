/*
 * parse splits text into the namespace identifier, the namespace specific string and the
 * resolution, query and fragment parts, URL-decoding the parameter values. Builder copies a URN's
 * parts into mutable maps, and build() makes a new URN from them. Equality and hashing go through
 * toString, so two URNs match when their printed forms match.
 */
package dk.dr.radio.urnlib

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * An URN after RFC 8141: the assigned name "urn:<NID>:<NSS>" followed by the optional resolution
 * ("?+"), query ("?=") and fragment ("#") components, e.g. "urn:dr:radio:series:x?=qLimit=10#top".
 */
class URN_8141(
        namespaceIdentifier: String,
        namespaceSpecificString: String,
        val rqfComponents: RQF = RQF.EMPTY,
) : URN(namespaceIdentifier, namespaceSpecificString) {

    fun getQueryParameter(name: String): String? = rqfComponents.queryParameters[name]

    fun buildUpon(): Builder = Builder(this)

    override fun toString(): String = super.toString() + rqfComponents

    /**
     * toString always prints a lowercase "urn:", while parse accepts any case. For example,
     * "URN:dr:x" parses equal to "urn:dr:x", but "urn:DR:x" does not, because the namespace
     * identifier keeps its case.
     */
    override fun equals(other: Any?): Boolean = other is URN_8141 && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    /**
     * The maps are copied, so changes made through the builder leave the source URN untouched, and
     * the builder can build more than once.
     */
    class Builder(urn: URN_8141) {
        private val nid = urn.namespaceIdentifier
        private val nss = urn.namespaceSpecificString
        private val resolution = urn.rqfComponents.resolutionParameters.toMutableMap()
        private val query = urn.rqfComponents.queryParameters.toMutableMap()
        private var fragment = urn.rqfComponents.fragment

        fun clearResolution() = apply { resolution.clear() }
        fun clearQuery() = apply { query.clear() }
        fun setFragment(fragment: String) = apply { this.fragment = fragment }
        fun appendQueryParameter(key: String, value: String) = apply { query[key] = value }
        fun build() = URN_8141(nid, nss, RQF(resolution, query, fragment))
    }

    companion object {
        /**
         * Throws IllegalArgumentException when the text is no URN with a namespace identifier and
         * a namespace specific string.
         */
        @JvmStatic
        fun parse(urn: String): URN_8141 {
            // With no '#', the fragment becomes "" and beforeFragment the whole string. minOf
            // keeps substring inside bounds. For example, "urn:a:b#top" gives fragmentStart 7 and
            // fragment "top".
            val fragmentStart = urn.indexOf('#').let { if (it < 0) urn.length else it }
            val fragment = urn.substring(minOf(fragmentStart + 1, urn.length))
            val beforeFragment = urn.substring(0, fragmentStart)
            // A missing marker becomes Int.MAX_VALUE, so the minOf below ends the assigned name at
            // whichever of "?+", "?=" or the end comes first.
            val rStart = beforeFragment.indexOf("?+").let { if (it < 0) Int.MAX_VALUE else it }
            val qStart = beforeFragment.indexOf("?=").let { if (it < 0) Int.MAX_VALUE else it }
            val assignedName = beforeFragment.substring(0, minOf(rStart, qStart, beforeFragment.length))
            // limit = 3 keeps later colons in the namespace specific string:
            // "urn:dr:radio:series:x" gives ["urn", "dr", "radio:series:x"].
            val parts = assignedName.split(':', limit = 3)
            require(parts.size == 3 && parts[0].equals("urn", true) && parts[1].isNotEmpty() && parts[2].isNotEmpty()) {
                "Not an URN: $urn"
            }
            fun component(start: Int): Map<String, String> {
                if (start == Int.MAX_VALUE) return emptyMap()
                // A component ends at the next marker after its start, or at the end. For
                // "urn:a:b?+r=1?=q=2", rStart is 7 and qStart is 12, so the resolution text is
                // "r=1" and the query text is "q=2".
                val end = listOf(rStart, qStart, beforeFragment.length).filter { it > start }.min()
                // Empty pairs from "&&" are dropped. A pair without '=' maps its key to "". Only
                // values are URL-decoded, so "+" becomes a space. For a repeated key, the last
                // value wins.
                return beforeFragment.substring(start + 2, end).split('&').filter { it.isNotEmpty() }.associate {
                    it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), StandardCharsets.UTF_8.toString())
                }
            }
            return URN_8141(parts[1], parts[2], RQF(component(rStart), component(qStart), fragment))
        }
    }
}
