/*
 * Pauses playback by sending pause through the audio connection's transport controls.
 */
package dk.dr.radio.ui.root

internal fun MainViewModel.pauseAudioOnAlarm() {
    audioConnection.transportControls.pause()
}
