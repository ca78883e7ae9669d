/*
 * Declares an empty MainModule class with no members or behaviour.
 */
package dk.dr.radio.ui.root

class MainModule
