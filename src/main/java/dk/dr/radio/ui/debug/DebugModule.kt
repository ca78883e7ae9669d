/*
 * Declares an empty class with no members or behavior.
 */
package dk.dr.radio.ui.debug

class DebugModule
