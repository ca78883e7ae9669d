/*
 * Builds an enrichment from an index point and its episode by calling the Enrichment factory.
 */
package dk.dr.radio.media

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.IndexPointModel

fun enrichmentFromEpisode(
    currentMediaId: IndexPointModel,
    episode: EpisodeModel
): EnrichmentManager.Enrichment = EnrichmentManager.Enrichment.fromEpisode(currentMediaId, episode)
