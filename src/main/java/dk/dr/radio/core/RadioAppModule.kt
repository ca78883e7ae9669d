/*
 * A singleton object that declares no members and does nothing.
 */
package dk.dr.radio.core

object RadioAppModule
