/*
 * Exposes the ActionStatesCombined feeder constructor as a suspending four-argument invoke that
 * does no other work.
 */
package dk.dr.radio.ui.episode

class ActionStatesCombinerFunction {
    suspend operator fun invoke(
        enqueued: Boolean,
        hasBeenPlayed: Boolean,
        isBookmarked: Boolean,
        feeder: ActionStatesFeederItem,
    ): ActionStatesCombined = ActionStatesCombined(enqueued, hasBeenPlayed, isBookmarked, feeder)
}
