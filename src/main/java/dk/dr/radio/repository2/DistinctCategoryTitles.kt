/*
 * Holds a property reference to EpisodeDto's categories, usable as a function.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.EpisodeDto

val distinctCategoryTitles = EpisodeDto::categories
