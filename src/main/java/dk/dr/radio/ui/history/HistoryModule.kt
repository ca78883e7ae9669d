/*
 * HistoryModule is declared as a class with no members or behaviour.
 */
package dk.dr.radio.ui.history

class HistoryModule
