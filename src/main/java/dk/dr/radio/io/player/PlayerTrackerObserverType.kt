/*
 * Two keys, MAIN_ACTIVITY and PLAYER_SERVICE, identifying observers in PlayerTrackerObserver
 * calls.
 */
package dk.dr.radio.io.player

enum class PlayerTrackerObserverType {
    MAIN_ACTIVITY,PLAYER_SERVICE

}
