/*
 * Converts each episode present through of, so no episodes gives EMPTY.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.NowNextDto

fun NowNextDto.toModel(): NowNextModel {
    return NowNextModel.of(
        now = now?.toEpisodeLiveModel(),
        next = next?.toEpisodeLiveModel()
    )
}
