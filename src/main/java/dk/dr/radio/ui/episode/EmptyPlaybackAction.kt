package dk.dr.radio.ui.episode

/**
 * Stands in wherever a playback callback is required but nothing should happen.
 */
object EmptyPlaybackAction: () -> Unit {

    override fun invoke() {
        // Nothing to do here :-)
    }
}
