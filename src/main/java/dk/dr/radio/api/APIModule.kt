/*
 * Declares an empty class with no members and no behaviour.
 */
package dk.dr.radio.api

class APIModule
