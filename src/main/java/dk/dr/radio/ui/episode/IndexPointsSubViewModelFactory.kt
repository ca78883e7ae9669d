/*
 * Exposes creation of an IndexPointsSubViewModel, built as an inner instance of the receiver, as a
 * function.
 */
package dk.dr.radio.ui.episode

private class IndexPointsSubViewModelFactory(
    private val receiver: EpisodeViewModel2
) : () -> EpisodeViewModel2.IndexPointsSubViewModel {

    override fun invoke(): EpisodeViewModel2.IndexPointsSubViewModel {
        return receiver.IndexPointsSubViewModel()
    }
}
