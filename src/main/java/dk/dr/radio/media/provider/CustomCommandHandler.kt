/*
 * Builds the custom button layout and the allowed session and player commands for each connecting
 * controller, and routes incoming custom commands to the matching provider. getCommands picks
 * which of the five providers apply to the current player and controller. It turns each chosen
 * provider into a CommandButton and adds that button's session command on top of the default
 * session and library commands. handleCustomCommand later matches a command against every
 * provider, regardless of which buttons were offered. The sleep timer provider is the one whose
 * state is cancelled, both when a cast player is seen and on release.
 */
package dk.dr.radio.media.provider

import android.os.Bundle

import androidx.media3.cast.DRCastPlayer2
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands

import dk.dr.radio.media.ReplaceableForwardingPlayer
import dk.dr.radio.media.extension.isCarController

import timber.log.Timber

class CustomCommandHandler(
    private val backSeekActionProvider: BackSeekActionProvider,
    private val forwardSeekActionProvider: ForwardSeekActionProvider,
    private val liveSeekActionProvider: LiveSeekActionProvider,
    private val sleepTimerActionProvider: SleepTimerActionProvider,
    private val speedModeActionProvider: SpeedModeActionProvider,
) {
    /**
     * Fixed lookup list for handleCustomCommand. It always holds all five providers, so matching
     * does not depend on the filtering done in getCommands.
     */
    private val providers = listOf(
        backSeekActionProvider,
        forwardSeekActionProvider,
        liveSeekActionProvider,
        sleepTimerActionProvider,
        speedModeActionProvider,
    )

    /**
     * Result of getCommands: the buttons in display order, plus the session and player commands
     * the controller may use.
     */
    data class ControllerCommandInfo(
        val customLayout: List<CommandButton>,
        val sessionCommands: SessionCommands,
        val playerCommands: Player.Commands
    )

    // Return custom layout and available commands
    fun getCommands(
        mediaSession: MediaSession,
        controllerInfo: MediaSession.ControllerInfo,
    ): ControllerCommandInfo {
        val player = mediaSession.player
        // Cast playback is detected either through the wrapping ReplaceableForwardingPlayer's flag
        // or by the player itself being a DRCastPlayer2.
        val isCastPlayer = (player is ReplaceableForwardingPlayer && player.isCastPlayer) || player is DRCastPlayer2

        if (isCastPlayer) {
            // A running sleep timer is cancelled whenever commands are built while casting, which
            // matches the sleep timer button being withheld for cast below.
            sleepTimerActionProvider.cancel()
        }

        val backSeekProvider = backSeekActionProvider
        val forwardSeekProvider = forwardSeekActionProvider
        val liveSeekProvider = liveSeekActionProvider
        // Becomes null, and is then dropped by listOfNotNull, for car controllers, the media
        // notification controller and cast playback.
        val sleepTimerProvider = sleepTimerActionProvider
            .takeUnless {
                mediaSession.isCarController(controllerInfo) ||
                        mediaSession.isMediaNotificationController(controllerInfo) ||
                        isCastPlayer
            }
        // Speed mode is kept only when the current media ID starts with the episode prefix. With
        // no current item the comparison yields false, so the button is dropped.
        val speedModeProvider = speedModeActionProvider.takeIf {
            player.currentMediaItem?.mediaId?.startsWith("urn:dr:radio:episode") == true
        }

        val commandProviders = listOfNotNull(
            backSeekProvider,
            forwardSeekProvider,
            liveSeekProvider,
            sleepTimerProvider,
            speedModeProvider,
        )

        Timber.d("Custom commands for controller ${controllerInfo.packageName}: $commandProviders")
        // Button order follows commandProviders: back, forward, live, then the optional sleep
        // timer and speed mode.
        val commandButtons = commandProviders.map { commandProvider -> commandProvider.getCommandButton(player) }

        // Each button's session command must be in the available commands, or the session rejects
        // presses of that button from this controller.
        val sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon().apply {
            commandButtons
                .mapNotNull { button -> button.sessionCommand }
                .forEach(::add)
        }.build()

        // Starts from every player command and removes previous/next item navigation, leaving the
        // custom seek buttons as the controls for moving within a stream.
        val playerCommands = Player.Commands.Builder()
            .addAllCommands()
            .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
            .remove(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
            .remove(Player.COMMAND_SEEK_TO_NEXT)
            .remove(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
            .apply {
                // Channels in the notification get no timeline access
                if (mediaSession.player.currentMediaItem?.mediaId?.startsWith("urn:dr:radio:channel") == true &&
                    mediaSession.isMediaNotificationController(controllerInfo)
                ) {
                    // Both conditions must hold, so a channel shown in any other controller keeps
                    // timeline access.
                    remove(Player.COMMAND_GET_TIMELINE)
                }
            }
            .build()

        return getControllerCommandInfo(
            commandButtons,
            sessionCommands,
            playerCommands,
        )
    }

    /**
     * Returns false when no provider's commandString equals the command's customAction. Otherwise
     * it returns true after dispatch, even if the provider returned early without acting.
     */
    fun handleCustomCommand(
        session: MediaSession,
        command: SessionCommand,
        args: Bundle
    ): Boolean {
        // Get registered Command Provider matching the command string
        val provider = providers.firstOrNull { it.commandString == command.customAction } ?: return false

        provider.onCustomCommand(session, command, args)

        // Indicate we've successfully handled the command
        return true
    }

    /**
     * Only packs the three values into a ControllerCommandInfo.
     */
    private fun getControllerCommandInfo(
        customLayout: List<CommandButton>,
        sessionCommands: SessionCommands,
        playerCommands: Player.Commands,
    ): ControllerCommandInfo = ControllerCommandInfo(
        customLayout,
        sessionCommands,
        playerCommands,
    )

    /**
     * Cancels any pending sleep timer when the handler is torn down; no other provider is touched.
     */
    fun release() {
        sleepTimerActionProvider.cancel()
    }
}
