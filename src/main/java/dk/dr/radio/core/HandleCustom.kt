package dk.dr.radio.core

/**
 * Custom actions are ignored.
 */
internal suspend fun DRFragment2.handleCustom(custom: SingleEventAction.Custom) {
}
