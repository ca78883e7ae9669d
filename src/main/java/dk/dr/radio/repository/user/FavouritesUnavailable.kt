/*
 * Signals that a user's favourites could not be fetched, carrying the error message.
 */
package dk.dr.radio.repository.user

class FavouritesUnavailable(message: String) : Exception(message)
