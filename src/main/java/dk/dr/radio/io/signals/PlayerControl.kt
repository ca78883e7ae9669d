/*
 * Builds playback commands for StreamPlayerService as explicit intents. Each entry function
 * returns a fresh builder, so settings never carry over between commands; callers chain its
 * setters, then call engage to start the service, or intent to get the same Intent without sending
 * it. BaseBuilder sets the action from getAction and lets each subclass add its params object
 * under its own extra key. ToggleBuilder keeps all of PlayBuilder's settings and checks and
 * changes only the action. PlayBuilder also requests the fullscreen player before the service is
 * started.
 */
package dk.dr.radio.io.signals

import android.content.Context
import android.content.Intent
import dk.dr.radio.io.player.FadeType
import dk.dr.radio.io.player.StreamPlayerService
import dk.dr.radio.io.signals.domain.BufferParams
import dk.dr.radio.io.signals.domain.PlayParams
import dk.dr.radio.io.signals.domain.SeekParams
import dk.dr.radio.io.signals.domain.SkipParams
import no.renrolor.radio.apiService.model.player.PlaybackType

object PlayerControl {

    /**
     * The intent carries these string values, not the constant names; for example ACTION_PLAY's
     * value ends in action_play_pause and ACTION_PLAY_OR_PAUSE_CHANNEL's in action_play_channel.
     */
    private const val CLASS_PATH = "no.renrolor.mobil.radio.DR."
    const val ACTION_PLAY = "${CLASS_PATH}action_play_pause"
    const val ACTION_PAUSE = "${CLASS_PATH}action_pause"
    const val ACTION_TOGGLE = "${CLASS_PATH}action_toggle"
    const val ACTION_SEEK = "${CLASS_PATH}action_seek"
    const val ACTION_SKIP = "${CLASS_PATH}action_skip"
    const val ACTION_BUFFER = "${CLASS_PATH}action_buffer"
    const val ACTION_PLAY_OR_PAUSE_CHANNEL = "${CLASS_PATH}action_play_channel"
    const val ACTION_CLOSE = "${CLASS_PATH}action_close"
    const val ACTION_CONNECT = "${CLASS_PATH}action_connect"

    @JvmStatic
    fun play() = PlayBuilder()
    @JvmStatic
    fun toggle() = ToggleBuilder()
    @JvmStatic
    fun pause() = PauseBuilder()
    @JvmStatic
    fun seek() = SeekBuilder()
    @JvmStatic
    fun skip() = SkipBuilder()
    @JvmStatic
    fun buffer() = BufferBuilder()
    fun connect() = ConnectBuilder()

    abstract class BaseBuilder {

        open fun engage(context: Context) {
            // Callers are on-screen fragments, so a plain start is allowed; StreamPlayerService
            // only forwards the command to the media session and stops, it never goes foreground.
            context.startService(buildIntent(context))
        }

        fun intent(context: Context) = buildIntent(context)

        abstract fun extras(intent: Intent)

        // The intent names the service class directly, so only StreamPlayerService receives it.
        private fun buildIntent(context: Context) = Intent(context, StreamPlayerService::class.java).apply {
            // Qualified so the builder's action is used, not Intent.getAction()
            action = this@BaseBuilder.getAction()
            // Runs after the action is set; PlayBuilder's extras throws here if no id was given,
            // so neither engage nor intent returns a usable intent in that case.
            extras(this)
        }

        abstract fun getAction(): String
    }

    /**
     * ConnectBuilder and PauseBuilder carry only their action and add no extras.
     */
    class ConnectBuilder : BaseBuilder() {
        override fun extras(intent: Intent) {}

        override fun getAction() = ACTION_CONNECT
    }

    class BufferBuilder : BaseBuilder() {
        /**
         * Sent as an empty string when the setter is never called.
         */
        private var playingProgramImageUrl = ""

        companion object {
            const val EXTRA_BUFFER_PARAMS = "buffer_params"
        }

        override fun extras(intent: Intent) {
            intent.putExtra(EXTRA_BUFFER_PARAMS,
                BufferParams(playingProgramImageUrl = playingProgramImageUrl)
            )
        }

        fun playingProgramImageUrl(playingProgramImageUrl: String) = apply { this.playingProgramImageUrl = playingProgramImageUrl }

        override fun getAction() = ACTION_BUFFER
    }

    class SkipBuilder : BaseBuilder() {
        /**
         * Defaults to forward; backward() is the only setter, so a builder cannot be switched
         * back.
         */
        private var isForward = true

        companion object {
            const val EXTRA_SKIP_PARAMS = "skip_params"
        }

        fun backward() = apply { isForward = false }

        override fun extras(intent: Intent) {
            intent.putExtra(EXTRA_SKIP_PARAMS, SkipParams(isForward = isForward))
        }

        override fun getAction() = ACTION_SKIP

    }

    class SeekBuilder : BaseBuilder() {
        /**
         * With no setters called, the service receives an absolute seek to 0 seconds that does not
         * start playback.
         */
        private var secondsToSeek = 0
        private var playIfNotPlaying = false
        private var relative = false

        companion object {
            const val EXTRA_SEEK_PARAMS = "seek_params"
        }

        override fun extras(intent: Intent) {
            intent.putExtra(EXTRA_SEEK_PARAMS, SeekParams(
                secondsToSeek = secondsToSeek,
                playIfNotPlaying = playIfNotPlaying,
                relative = relative)
            )
        }

        fun secondsToSeek(secondsToSeek: Int) = apply { this.secondsToSeek = secondsToSeek }
        fun playIfNotPlaying() = apply { playIfNotPlaying = true }
        fun relative() = apply { relative = true }

        override fun getAction() = ACTION_SEEK
    }

    class PauseBuilder : BaseBuilder() {
        override fun extras(intent: Intent) {}

        override fun getAction() = ACTION_PAUSE
    }

    /**
     * Needs channelId or programId just like PlayBuilder, and also shows the fullscreen player
     * unless hideFullscreenPlayer is called.
     */
    class ToggleBuilder : PlayBuilder() {
        override fun getAction() = ACTION_TOGGLE
    }

    open class PlayBuilder : BaseBuilder() {
        /**
         * Null until channelId or programId is called; extras throws IllegalArgumentException if
         * it is still null.
         */
        private var channelOrProgramId: String? = null
        /**
         * Always set together with the id, and the id check comes first in the argument list, so a
         * missing id fails with IllegalArgumentException before this uninitialized property is
         * read.
         */
        private lateinit var playbackType: PlaybackType
        private var showFullscreenPlayer = true
        private var startFromLive = true
        private var isDistrictChannel = false
        /**
         * -1 is passed on unchanged when startPositionInSeconds is never called.
         */
        private var startPositionInSeconds = -1
        private var updateHistory = true
        private var fadeType: FadeType? = null
        private var shouldOverrideHistoryStart = false


        companion object {
            const val EXTRA_PLAY_PARAMS = "play_params"
        }

        /**
         * channelId and programId both overwrite the id and the type, so the last one called wins.
         */
        fun channelId(channelOrProgramId: String) = apply {
            this.channelOrProgramId = channelOrProgramId
            this.playbackType = PlaybackType.CHANNEL
        }

        fun programId(programId: String) = apply {
            this.channelOrProgramId = programId
            this.playbackType = PlaybackType.ONDEMAND
        }

        fun hideFullscreenPlayer() = apply { this.showFullscreenPlayer = false }
        fun fadeSound(fadeType: FadeType?) = apply { this.fadeType = fadeType }
        fun isDistrictChannel() = apply { this.isDistrictChannel = true }

        override fun extras(intent: Intent) {
            // Arguments are positional, so their order must match the PlayParams constructor.
            intent.putExtra(EXTRA_PLAY_PARAMS, PlayParams(
                channelOrProgramId ?: throw IllegalArgumentException("channelOrProgramId must be set"),
                showFullscreenPlayer,
                playbackType,
                startFromLive,
                isDistrictChannel,
                startPositionInSeconds,
                updateHistory, fadeType,
                shouldOverrideHistoryStart)
            )
        }

        /**
         * The fullscreen request is emitted before the intent is built and the service started.
         */
        override fun engage(context: Context) {
            if (showFullscreenPlayer) NavigationControlSignal.showFullscreenPlayer()
            super.engage(context)
        }

        fun startPositionInSeconds(startPositionInSeconds: Int) = apply {
            this.startPositionInSeconds = startPositionInSeconds
        }

        fun doNotUpdateHistory() = apply {
            this.updateHistory = false
        }

        /**
         * Unlike the other flag setters this takes a Boolean, so it can also reset the flag to
         * false.
         */
        fun overrideHistoryStart(shouldOverrideHistoryStart: Boolean) = apply {
            this.shouldOverrideHistoryStart = shouldOverrideHistoryStart
        }

        override fun getAction() = ACTION_PLAY
    }
}
