/*
 * Declares an empty class with no members, fields or behaviour.
 */
package dk.dr.radio.core.managers

class ManagerModule
