/*
 * Mutable flag recording whether cast devices are available, initially false.
 */
package dk.dr.radio.player.chromecast

data class ChromeCastDeviceIndicator(var areCastDevicesAvailable:Boolean = false)
