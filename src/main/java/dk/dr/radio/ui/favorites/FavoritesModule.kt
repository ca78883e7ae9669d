/*
 * Declares FavoritesModule, a class with no members or behavior.
 */
package dk.dr.radio.ui.favorites

class FavoritesModule
