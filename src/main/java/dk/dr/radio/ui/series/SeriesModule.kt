/*
 * Declares an empty SeriesModule class with no members or behavior.
 */
package dk.dr.radio.ui.series

class SeriesModule
