/*
 * Holds the resolution parameters, query parameters and fragment of an URN reference as an
 * immutable value and renders them as a suffix string. The two maps are copied at construction, so
 * later changes to the caller's maps don't reach this object. The string form is built once on
 * first use, and equality and hashing cover all three parts.
 */
package dk.dr.radio.urnlib

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Represents an URN reference. An URN reference consists of resolution parameters, query parameters and an
 * optional fragment.
 */
class RQF(
        resolutionParameters: Map<String, String> = emptyMap(),
        queryParameters: Map<String, String> = emptyMap(),
        @get:JvmName("fragment")
        val fragment: String = ""
) {
    /**
     * toMap copies into a new map that keeps the caller's iteration order, so the rendered string
     * follows insertion order while equality, being map equality, ignores order.
     */
    @get:JvmName("resolutionParameters")
    val resolutionParameters: Map<String, String> = resolutionParameters.toMap()
    @get:JvmName("queryParameters")
    val queryParameters: Map<String, String> = queryParameters.toMap()

    /**
     * Lazy is sound here because every input is immutable after construction; EMPTY renders as an
     * empty string.
     */
    private val stringRepresentation: String by lazy {
        StringBuilder().apply {
            if (resolutionParameters.isNotEmpty()) {
                resolutionParameters.entries.joinTo(this, separator = "&", prefix = "?+") {
                    // Only values are URL-encoded, keys are written as given; for example {a: "x
                    // y"} renders as "?+a=x+y" because URLEncoder turns a space into '+'.
                    entry -> entry.key + "=" + URLEncoder.encode(entry.value, StandardCharsets.UTF_8.toString())
                }
            }

            if (queryParameters.isNotEmpty()) {
                queryParameters.entries.joinTo(this, separator = "&", prefix = "?=") {
                    entry -> entry.key + "=" + URLEncoder.encode(entry.value, StandardCharsets.UTF_8.toString())
                }
            }

            // An empty fragment is treated as absent, so no lone '#' is written.
            if (fragment.isNotEmpty()) {
                append('#').append(fragment)
            }
        }.toString()
    }

    override fun equals(other: Any?): Boolean {
        return other is RQF &&
                this.resolutionParameters == other.resolutionParameters &&
                this.queryParameters == other.queryParameters &&
                this.fragment == other.fragment
    }

    /**
     * Combines the three hashes in the same order equals compares them, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int = 31 * (31 * resolutionParameters.hashCode() + queryParameters.hashCode()) + fragment.hashCode()

    override fun toString(): String = stringRepresentation

    companion object {
        @JvmField
        val EMPTY = RQF()
    }
}
