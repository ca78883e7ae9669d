/*
 * Lists four progress states, and their declaration order fixes each constant's ordinal.
 */
package dk.dr.radio.persistence2.model

enum class ProgressStateEntity {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    DELETED
}
