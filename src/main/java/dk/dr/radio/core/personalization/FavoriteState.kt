/*
 * Holds whether an item is a favorite and whether that flag changed.
 */
package dk.dr.radio.core.personalization

data class FavoriteState(val isFavorite:Boolean,val isChanged: Boolean)
