/*
 * Holds the current and next live episode. The private constructor forces creation through of,
 * which returns the shared EMPTY when both are null.
 */
package dk.dr.radio.repository2.model

data class NowNextModel private constructor(
    val now: EpisodeLiveModel?,
    val next: EpisodeLiveModel?
) {
    companion object {
        val EMPTY = NowNextModel(null, null)

        fun of(now: EpisodeLiveModel?, next: EpisodeLiveModel?): NowNextModel {
            return if (now == null && next == null) {
                EMPTY
            } else {
                NowNextModel(now, next)
            }
        }
    }
}
