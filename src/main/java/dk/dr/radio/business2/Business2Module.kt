/*
 * Declares an empty class with no members or behaviour.
 */
package dk.dr.radio.business2

class Business2Module
