/*
 * Carries a play flag, a media id and a source string between components. It writes them into, and
 * reads them from, an Android Bundle under fixed package-qualified keys.
 */
package dk.dr.radio.media

import android.os.Bundle
import dk.dr.radio.core.Bundleable

private const val PLAYER_COMMAND__COMMAND__PLAY_WHEN_READY =
    "dk.dr.radio.media.PlayerCommand.PLAYER_COMMAND__COMMAND__PLAY_WHEN_READY"
private const val PLAYER_COMMAND__MEDIA_ID = "dk.dr.radio.media.PlayerCommand.PLAYER_COMMAND__MEDIA_ID"
private const val PLAYER_COMMAND__FROM = "dk.dr.radio.media.PlayerCommand.PLAYER_COMMAND__FROM"

data class PlayerCommand(
    val play: Boolean,
    val mediaId: String?,
    val from: String?,
) : Bundleable {
    /**
     * Writes into the given bundle itself and returns it, overwriting any values under these keys.
     */
    override fun toBundle(existing: Bundle): Bundle {
        return existing.apply {
            putBoolean(PLAYER_COMMAND__COMMAND__PLAY_WHEN_READY, play)
            putString(PLAYER_COMMAND__MEDIA_ID, mediaId)
            putString(PLAYER_COMMAND__FROM, from)
        }
    }

    companion object {
        /**
         * Missing keys give play false and null strings, so an empty bundle yields
         * PlayerCommand(false, null, null).
         */
        fun fromBundle(bundle: Bundle): PlayerCommand =
            PlayerCommand(
                play = bundle.getBoolean(PLAYER_COMMAND__COMMAND__PLAY_WHEN_READY, false),
                mediaId = bundle.getString(PLAYER_COMMAND__MEDIA_ID, null),
                from = bundle.getString(PLAYER_COMMAND__FROM, null),
            )
    }
}
