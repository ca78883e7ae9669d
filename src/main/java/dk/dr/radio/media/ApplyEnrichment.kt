/*
 * Merges an enrichment into the player's current metadata and sends the slug, playing state, title
 * and subtitle to the widgets.
 */
package dk.dr.radio.media

import dk.dr.radio.media.extension.slug

internal suspend fun AudioService.applyEnrichment(enrichment: EnrichmentManager.Enrichment) {
    val newItem = enrichment.buildUpon(forwardingPlayer.mediaMetadata)

    val meta = newItem.mediaMetadata
    val slug = meta.slug

    // A missing slug, title or subtitle is sent as an empty string.
    sendIntentToWidgets(
        slug.orEmpty(),
        forwardingPlayer.isPlaying,
        newItem.mediaMetadata.displayTitle?.toString().orEmpty(),
        newItem.mediaMetadata.subtitle?.toString().orEmpty()
    )

    // Update the metadata of the current stream
    if (forwardingPlayer.isExoPlayer) {
        // Only an ExoPlayer-backed player gets the enriched item at the current index. With any
        // other player, only the widgets see the new metadata.
        forwardingPlayer.replaceMediaItem(
            forwardingPlayer.currentMediaItemIndex,
            newItem
        )
    }
}
