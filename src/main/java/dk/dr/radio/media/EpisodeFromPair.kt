/*
 * Returns the episode, which is the second element of a string-and-episode pair.
 */
package dk.dr.radio.media

import dk.dr.radio.repository2.model.EpisodeLiveModel

import kotlin.Pair

private fun Pair<String, EpisodeLiveModel>.episodeFromPair(): EpisodeLiveModel{
    return component2()
}
