/*
 * Unchecked exception holding only a message; DRAuthState logs one during deserialization.
 */
package dk.dr.radio.core.managers

class AuthException(msg: String) : RuntimeException(msg)
