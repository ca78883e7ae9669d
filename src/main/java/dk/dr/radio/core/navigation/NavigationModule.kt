/*
 * Declares an empty class with no members or behavior.
 */
package dk.dr.radio.core.navigation

class NavigationModule
