/*
 * Declares an empty RecentModule class with no members or behaviour.
 */
package dk.dr.radio.ui.recent

class RecentModule
