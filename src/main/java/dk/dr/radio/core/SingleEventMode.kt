/*
 * Delivery modes passed to SingleEventActionHandler.invoke alongside an action.
 */
package dk.dr.radio.core

public enum class SingleEventMode {
    CONFLATED,
    RENDEZVOUS,
}
