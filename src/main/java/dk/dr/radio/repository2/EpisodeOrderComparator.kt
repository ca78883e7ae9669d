/*
 * Orders episodes by each id's rank in a given map.
 */
package dk.dr.radio.repository2

import dk.dr.radio.repository2.model.EpisodeModel

private class EpisodeOrderComparator(private val orderBy: Map<String, Int>) : Comparator<EpisodeModel> {
    override fun compare(e1: EpisodeModel, e2: EpisodeModel): Int {
        // Ids missing from the map compare as null, which sorts first.
        return compareValues(orderBy[e1.id], orderBy[e2.id])
    }
}
