/*
 * Declares an empty internal class with no members or behaviour.
 */
package dk.dr.radio.core.shortcuts

internal class ShortcutModule
