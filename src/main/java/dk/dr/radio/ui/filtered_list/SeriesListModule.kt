/*
 * Declares an empty class that has no members or behaviour.
 */
package dk.dr.radio.ui.filtered_list

class SeriesListModule
