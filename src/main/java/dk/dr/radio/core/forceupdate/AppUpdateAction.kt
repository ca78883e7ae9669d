/*
 * Lists the three outcomes an app update check can return.
 */
package dk.dr.radio.core.forceupdate

enum class AppUpdateAction {
    FORCE_UPDATE,
    NUDGE,
    NONE
}
