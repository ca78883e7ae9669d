/*
 * Declares an empty class with no members or behaviour.
 */
package dk.dr.radio.core.ui.dialog2

class Dialog2Module
