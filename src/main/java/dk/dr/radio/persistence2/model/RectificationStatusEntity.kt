/*
 * Lists three status values, with BLOCKED, CORRECTED and OK in that ordinal order.
 */
package dk.dr.radio.persistence2.model

enum class RectificationStatusEntity {
    BLOCKED,
    CORRECTED,
    OK
}
