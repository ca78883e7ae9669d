package dk.dr.radio.repository2

import dk.dr.radio.repository2.model.EpisodeModel

class EpisodeOrderComparator<T>(
    private val orderBy: Map<String, Int?>
) : Comparator<EpisodeModel> {

    override fun compare(o: EpisodeModel, o1: EpisodeModel): Int {
        // Ids missing from orderBy or mapped to null sort before all others.
        return compareValues(orderBy[o.id], orderBy[o1.id])
    }
}
