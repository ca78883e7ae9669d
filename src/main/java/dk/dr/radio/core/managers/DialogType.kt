/*
 * Two plain dialog kinds, SIMPLE and TEXT_INPUT, carrying no data.
 */
package dk.dr.radio.core.managers

enum class DialogType {
    SIMPLE,
    TEXT_INPUT,
}
