/*
 * Declares an empty class with no members, state or behaviour.
 */
package dk.dr.radio.ui.consent

class ConsentModule
