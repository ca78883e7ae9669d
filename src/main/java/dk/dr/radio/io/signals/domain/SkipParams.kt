/*
 * Serializable skip request whose only value is the isForward flag.
 */
package dk.dr.radio.io.signals.domain

import java.io.Serializable

data class SkipParams(val isForward: Boolean) : Serializable
