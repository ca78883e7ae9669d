/*
 * Two sort directions, each with its short text form held in string.
 */
package dk.dr.radio.repository2.model

enum class Sort(val string: String) {
    ASCENDING("Asc"),
    DESCENDING("Desc")
}
