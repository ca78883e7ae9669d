/*
 * Contract for reporting whether accessibility is currently considered enabled.
 */
package dk.dr.radio.core.managers

interface DRAccessibilityManager {
    fun isAccessibilityEnabled(): Boolean
}
