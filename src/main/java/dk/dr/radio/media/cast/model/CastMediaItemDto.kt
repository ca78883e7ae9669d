/*
 * Sealed base for cast media items; subclasses share this package.
 */
package dk.dr.radio.media.cast.model

sealed class CastMediaItemDto
