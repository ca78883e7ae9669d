package dk.dr.radio.media

import dk.dr.radio.repository2.model.EpisodeLiveModel
import dk.dr.radio.repository2.model.IndexPointModel

/**
 * fromChannel takes currentMediaId first and episodeLive last, unlike this parameter order.
 */
fun enrichmentFromChannel(
    episodeLive: EpisodeLiveModel,
    currentMediaId: String,
    currentIndexPoint: IndexPointModel
) = EnrichmentManager.Enrichment.fromChannel(currentMediaId, currentIndexPoint, episodeLive) // It is not episode enrichment here, it is enrichment from Channel
