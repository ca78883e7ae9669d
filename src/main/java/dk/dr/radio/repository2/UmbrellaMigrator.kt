/*
 * Brings the stored parent links of series and episodes in line with series trees loaded from the
 * repository. updateUmbrellasIfNeeded drops changes that touch no stored rows, then loads each
 * remaining tree and passes it to updateSeriesTree. updateSeriesTree persists any series that is
 * not yet stored, sets the series and umbrella ids on episode rows and, for umbrellas, links the
 * child series and clears the umbrella id from rows outside the tree.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.EpisodesDao
import dk.dr.radio.persistence2.SeriesDao
import dk.dr.radio.repository2.model.SeriesTreeChange
import dk.dr.radio.repository2.model.SeriesTreeModel
import kotlinx.coroutines.flow.first
import timber.log.Timber

class UmbrellaMigrator(private val episodesDao: EpisodesDao, private val seriesDao: SeriesDao, private val seriesRepository: SeriesRepository) {
    suspend fun updateUmbrellasIfNeeded(changes: Set<SeriesTreeChange>) {
        Timber.d("updateUmbrellasIfNeeded: $changes")
        if (changes.isEmpty()) {
            return
        }
        for (change in changes) {
            // The item's child ids plus its own id; an item with no child list is checked by its
            // own id alone.
            val ids = (change.item.items?.map { it.id } ?: emptyList()) + change.item.id
            if (!seriesDao.containsOrHasParent(ids)) {
                Timber.d("Skipping update for ${change.item.id} as the database does not contain it or its children.")
                continue
            }

            // A deletion goes ahead only if the first value from the repository flow still reports
            // the series as available on demand.
            if (change is SeriesTreeChange.Delete) {
                val delSeries = seriesRepository.get(change.item.id).first()
                if (!delSeries.isAvailableOnDemand) {
                    Timber.d("Skipping update for ${change.item.id} as it's not available on demand.")
                    continue
                }
            }

            val tree = seriesRepository.getSeriesTree(change.item.id)
            updateSeriesTree(tree)
        }
    }


    suspend fun updateSeriesTree(rootTree: SeriesTreeModel) {
        Timber.d("updateSeriesTree: $rootTree")
        rootTree.let { tree ->
            if (!seriesDao.contains(tree.id)) {
                Timber.d("Persisting root tree ${tree.id}")
                seriesRepository.persist(tree)
            }
            // For a plain series, its items are the episodes, and they get this series as parent
            // with no umbrella.
            if (!tree.isUmbrella) {
                Timber.d("Updating episodes for ${tree.id}")
                updateEpisodes(tree, null)
                return
            }

            Timber.d("Updating series and episodes for ${tree.id}")
            // Each child of an umbrella is a series that is stored under the umbrella if it is
            // absent; its own items are the episodes to relink.
            tree.items?.forEach { seriesTree ->
                if (!seriesDao.contains(seriesTree.id)) {
                    Timber.d("Persisting series tree ${seriesTree.id}")
                    seriesRepository.persist(seriesTree, tree.id)
                }
                updateEpisodes(seriesTree, tree)
            } ?: return updateSeries(tree)

            updateSeries(tree)
        }
    }

    private suspend fun updateEpisodes(seriesTree: SeriesTreeModel, umbrellaTree: SeriesTreeModel?) {
        seriesTree.items?.takeIf { it.isNotEmpty() }?.let { episodes ->
            Timber.d("updateEpisodes for ${seriesTree.id}")
            val episodeIds = episodes.map { it.id }
            Timber.d("updateEpisodes $episodeIds - seriesId=${seriesTree.id}, umbrellaId=${umbrellaTree?.id}, foreignSlug=${seriesTree.slug}")
            // An empty or missing episode list returns before this call, so nothing is written.
            episodesDao.updateParentsForIds(episodes.map { it.id }, seriesTree.id, umbrellaTree?.id)
        } ?: return
    }

    private fun updateSeries(umbrellaTree: SeriesTreeModel) {
        umbrellaTree.items?.takeIf { it.isNotEmpty() }?.let { series ->
            Timber.d("updateSeries for ${umbrellaTree.id}")
            Timber.d("updateSeries ${series.map { it.id }} - parentId=${umbrellaTree.id}")
            // The next call gets the same ids as the ones to keep.
            seriesDao.updateParentsForIds(series.map { it.id }, umbrellaTree.id)
            seriesDao.removeUmbrellaIdExceptForIds(series.map { it.id }, umbrellaTree.id)

            // Episodes from every child series are collected, so two series with 3 and 4 episodes
            // pass 7 ids.
            val episodes = mutableListOf<SeriesTreeModel>()
            series.forEach { seriesTree ->
                episodes.addAll(seriesTree.items ?: emptyList())
            }
            episodesDao.removeUmbrellaIdExceptForIds(episodes.map { it.id }, umbrellaTree.id)
        }
    }
}
