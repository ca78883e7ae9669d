/*
 * Single-method contract that implementers fill in to react to a player failure.
 */
package dk.dr.radio.io.player

interface IOErrorManager {
    fun onPlayerFail()
}
