/*
 * Provides a media-session custom button that steps playback speed through a fixed list of modes
 * and stores the chosen speed in a DataStore. getCommandButton reads the stored speed and pushes
 * it onto the player if the two differ. It then builds a button labelled with the formatted speed,
 * whose command carries that mode's speed and base icon. When the button is pressed,
 * onCustomCommand matches the carried speed to a mode, moves to the next mode if it equals the
 * player's current speed, writes it to the DataStore and then sets it on the player. Both paths
 * block the calling thread on DataStore I/O.
 */
package dk.dr.radio.media.provider

import android.content.Context
import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import dk.dr.radio.R
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.PlayerPreferences
import dk.dr.radio.media.extension.plus
import java.math.RoundingMode
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class SpeedModeActionProvider(
    private val context: Context,
    private val dataStore: DataStore<Preferences>,
) : CustomCommandProvider(ACTION_SPEED_MODE) {

  /**
   * Falls back to the 1.0 mode when the default list is empty, so that first() and the modulo by
   * size later never see an empty list.
   */
  private val speedModes: List<SpeedMode> = defaultSpeedModes.ifEmpty { listOf(defaultSpeedMode) }

  override fun getCommandButton(player: Player): CommandButton {
    Timber.i("getCommandButton")
    val currentSpeedMode = getCurrentSpeedMode(player)
    return CommandButton.Builder(CommandButton.ICON_UNDEFINED)
      .setDisplayName(
        context.getString(
          R.string.speed_modes__formatter,
          speedModeFormatter.format(currentSpeedMode.speed.toDouble()),
        ),
      )
      .setCustomIconResId(currentSpeedMode.icon)
      .setSessionCommand(
        SessionCommand(
          ACTION_SPEED_MODE,
          bundleOf(
            EXTRA_BASE_ICON to currentSpeedMode.baseIcon,
            EXTRA_SPEED to currentSpeedMode.speed,
          ),
        ),
      )
      .build()
  }

  override fun onCustomCommand(
    session: MediaSession,
    command: SessionCommand,
    args: Bundle,
  ) {
    // The extras baked into the button's command are combined with the call's args; if the result
    // is empty, the command does nothing.
    val customExtras = command.customExtras.plus(args)
    Timber.i("onCustomCommand ${command.customAction} ${customExtras.getFloat(EXTRA_SPEED)}")
    val playbackSpeed = session.player.playbackParameters.speed

    if (!customExtras.isEmpty) {
      val newSpeed = customExtras.getFloat(EXTRA_SPEED)

      // A speed that matches no mode ends the command silently, including 0.0, which getFloat
      // returns when the key is absent.
      var nextSpeedMode = speedModes.find { newSpeed == it.speed } ?: return

      // Example: with the button built at 1.0 and the player at 1.0, pressing it advances to 1.25;
      // if the player had drifted to 0.8, the carried 1.0 is applied directly.
      if (nextSpeedMode.speed == playbackSpeed) {
        nextSpeedMode = getNextSpeedMode(playbackSpeed)
      }

      // Reached only when the next mode wraps back to the player's speed, for example when the
      // list holds a single mode.
      if (playbackSpeed == nextSpeedMode.speed) {
        return
      }

      // Persisting before setting the player matters, because getCurrentSpeedMode pushes the
      // stored speed back onto the player and would otherwise revert the change.
      runBlocking {
        PlayerPreferences.playbackSpeed.write(dataStore, nextSpeedMode.speed)
      }

      session.player.setPlaybackSpeed(nextSpeedMode.speed)
    }
  }

  private fun getCurrentSpeedMode(player: Player): SpeedMode {
    // Uses 1.0 when no speed has been stored yet.
    val playbackSpeedSetting = runBlocking {
      PlayerPreferences.playbackSpeed.read(dataStore, 1.0f)
    }

    // find the speed mode matching the stored playback speed setting
    var closestSpeed: SpeedMode? = null
    for (speedMode in speedModes) {
      if (speedMode.speed == playbackSpeedSetting) {
        closestSpeed = speedMode
        break
      }
    }

    // Read before the sync below; the lookup that follows uses the synced speed when there is one.
    val playbackSpeed = player.playbackParameters.speed

    // The stored setting wins over the player's speed, so building the button can change playback
    // as a side effect.
    if (closestSpeed != null && closestSpeed.speed != playbackSpeed) {
      player.setPlaybackSpeed(closestSpeed.speed)
    }

    var currentSpeedMode: SpeedMode? = null
    for (speedMode in speedModes) {
      if (speedMode.speed == (closestSpeed?.speed ?: playbackSpeed)) {
        currentSpeedMode = speedMode
        break
      }
    }

    // When neither the stored speed nor the player's speed matches a mode (e.g. the player is at
    // 1.1), this returns the first mode (0.8) without changing the player.
    return currentSpeedMode ?: speedModes.first() // TODO: Is this correct?
  }

  private fun getNextSpeedMode(currentSpeedMode: Float): SpeedMode {
    // Example: 2.0 is at index 4, so (4 + 1) % 5 = 0 gives 0.8; an unknown speed yields -1, which
    // is coerced to 0, so the next mode is 1.0.
    val currentIndex = speedModes.indexOfFirst { it.speed == currentSpeedMode }.coerceAtLeast(0)
    return speedModes[(currentIndex + 1) % speedModes.size]
  }

  /**
   * icon is shown on the button; baseIcon only travels in the command's extras.
   */
  data class SpeedMode(
    val speed: Float,
    @DrawableRes val icon: Int,
    @DrawableRes val baseIcon: Int,
    @StringRes val contentDescription: Int?,
  )

  companion object {
    private const val ACTION_SPEED_MODE = "dk.dr.radio.media.provider.SpeedModeActionProvider.ACTION_SPEED_MODE"
    private const val EXTRA_BASE_ICON = "dk.dr.radio.media.provider.SpeedModeActionProvider.EXTRA_BASE_ICON"
    private const val EXTRA_SPEED = "dk.dr.radio.media.provider.SpeedModeActionProvider.EXTRA_SPEED"

    /**
     * Uses the default locale, so 1.25 shows as "1.25" or "1,25" and 2.0 as "2"; digits beyond two
     * decimals are floored.
     */
    val speedModeFormatter: NumberFormat = NumberFormat.getNumberInstance().apply {
      if (this is DecimalFormat) {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        roundingMode = RoundingMode.FLOOR.ordinal
      }
    }

    val defaultSpeedMode = SpeedMode(
      1.0f,
      R.drawable.ic_playback_speed_100_percent_32dp_reduced_padding,
      R.drawable.ic_playback_speed_100_percent_32dp,
      R.string.accessibility_player_speed_mode_1x,
    )

    /**
     * The list order is the cycling order, wrapping from 2.0 back to 0.8.
     */
    val defaultSpeedModes = listOf(
      SpeedMode(
        0.8f,
        R.drawable.ic_playback_speed_80_percent_32dp_reduced_padding,
        R.drawable.ic_playback_speed_80_percent_32dp,
        R.string.accessibility_player_speed_mode_0_8x,
      ),
      defaultSpeedMode,
      SpeedMode(
        1.25f,
        R.drawable.ic_playback_speed_125_percent_32dp_reduced_padding,
        R.drawable.ic_playback_speed_125_percent_32dp,
        R.string.accessibility_player_speed_mode_1_25x,
      ),
      SpeedMode(
        1.5f,
        R.drawable.ic_playback_speed_150_percent_32dp_reduced_padding,
        R.drawable.ic_playback_speed_150_percent_32dp,
        R.string.accessibility_player_speed_mode_1_5x,
      ),
      SpeedMode(
        2.0f,
        R.drawable.ic_playback_speed_200_percent_32dp_reduced_padding,
        R.drawable.ic_playback_speed_200_percent_32dp,
        R.string.accessibility_player_speed_mode_2x,
      ),
    )
  }
}
