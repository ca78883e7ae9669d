/*
 * Declares DownloadModule as a class with no members or behaviour.
 */
package dk.dr.radio.ui.download

class DownloadModule
