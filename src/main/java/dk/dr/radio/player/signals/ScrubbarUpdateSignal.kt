/*
 * Bundles a PlayerStateSignal with a PlayingStreamInfoSignal so both travel together as one value.
 */
package dk.dr.radio.player.signals

import dk.dr.radio.io.signals.PlayerStateSignal
import dk.dr.radio.io.signals.PlayingStreamInfoSignal

class ScrubbarUpdateSignal(val playerStateSignal: PlayerStateSignal,
                                      val playingStreamInfoSignal: PlayingStreamInfoSignal)
