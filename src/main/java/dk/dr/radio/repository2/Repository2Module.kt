/*
 * Declares an empty class with no members or constructor parameters.
 */
package dk.dr.radio.repository2

class Repository2Module
