/*
 * Lets callers obtain a new FeatureHighlightSubViewModel as a plain function, created as an inner
 * instance bound to the given EpisodeViewModel2.
 */
package dk.dr.radio.ui.episode

private class FeatureHighlightSubViewModelFactory(
    private val receiver: EpisodeViewModel2
) : () -> EpisodeViewModel2.FeatureHighlightSubViewModel {
    override fun invoke(): EpisodeViewModel2.FeatureHighlightSubViewModel {
        return receiver.FeatureHighlightSubViewModel()
    }
}
