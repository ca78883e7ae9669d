/*
 * Exchanges JSON command messages with a Cast receiver on one custom namespace. The first
 * addCommandListener lazily creates the inner channel and binds it as the message callback of the
 * current cast session. Removing the last listener unbinds and discards the channel. Incoming
 * messages on that namespace are parsed by Command.map and handed to a snapshot of the listeners.
 * requestCodeChallenge sends a request over the channel and does nothing while no channel exists.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import android.content.Context
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ChromecastCommand {
    private val commandListeners = ArrayList<CommandListener>()
    private var channel: ChromecastChannel? = null

    /**
     * Binding happens only when the list was empty before this add, so later listeners share the
     * existing binding.
     */
    fun addCommandListener(context: Context, commandListener: CommandListener) {
        if (channel == null) channel = ChromecastChannel(context)
        if (commandListeners.isEmpty()) channel?.bind()
        commandListeners.add(commandListener)
    }

    /**
     * If the list ends up empty, even when the listener was never registered, the channel is
     * unbound and nulled, so the next add builds and binds a fresh one.
     */
    fun removeCommandListener(commandListener: CommandListener) {
        Timber.d("removeCommandListener: $commandListener")
        commandListeners.remove(commandListener)
        if (commandListeners.isEmpty()) {
            channel?.unbind()
            channel = null
        }
    }

    interface CommandListener {
        fun onCommand(command: Command)
    }

    /**
     * Safe-call on channel makes this a no-op when no listener is registered.
     */
    fun requestCodeChallenge() {
        channel?.sendMessage(Command.REQUEST_CODE_CHALLENGE)
    }

    /**
     * data is mutable state on the shared enum constant, so each parsed code challenge overwrites
     * the value every holder of CODE_CHALLENGE sees.
     */
    enum class Command(internal val command: String, internal var data: String = "") {
        REQUEST_CODE_CHALLENGE("REQUEST_CODE_CHALLENGE"),
        CODE_CHALLENGE("CODE_CHALLENGE"),
        UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Matching is by substring, and REQUEST_CODE_CHALLENGE is tested first because its
             * text contains "CODE_CHALLENGE"; a message like {"command":"REQUEST_CODE_CHALLENGE"}
             * would otherwise be parsed as a code challenge.
             */
            internal fun map(message: String): Command {
                var command = UNKNOWN
                if (message.contains(REQUEST_CODE_CHALLENGE.command))
                    command = REQUEST_CODE_CHALLENGE
                else if (message.contains(CODE_CHALLENGE.command))
                    command = mapCodeChallenge(message)

                return command
            }

            /**
             * Needs a JSON object with a string "codeChallenge":
             * {"command":"CODE_CHALLENGE","codeChallenge":"abc"} sets data to "abc". Invalid JSON
             * or a missing key raises JSONException and yields UNKNOWN.
             */
            private fun mapCodeChallenge(message: String): Command {
                return try {
                    val messageAsJSONObject = JSONObject(message)
                    CODE_CHALLENGE.data = messageAsJSONObject.getString("codeChallenge")
                    CODE_CHALLENGE
                } catch (e: JSONException) {
                    Timber.w(
                        e,
                        "Incoming ChromeCast message with unknown format: \"command\" is \"$CODE_CHALLENGE\", but \"codeChallenge\" is missing.\n$message"
                    )
                    UNKNOWN
                }
            }
        }
    }

    private inner class ChromecastChannel(private val context: Context) : Cast.MessageReceivedCallback {
        private val NAMESPACE = "urn:x-cast:nrktv.chromecast.command"

        /**
         * The !! throws when no cast session is current; bind and unbind catch and log that, while
         * sendMessage lets it propagate.
         */
        private fun getSession(): CastSession = CastContext
                .getSharedInstance(context).sessionManager.currentCastSession!!

        internal fun sendMessage(command: Command) {
            Timber.d("sendMessage: %s", command.command)
            // Only the command name is sent, e.g. {"command":"REQUEST_CODE_CHALLENGE"}.
            val messageObject = JSONObject().put("command", command.command)
            getSession().sendMessage(NAMESPACE, messageObject.toString())
        }

        override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
            Timber.d("onMessageReceived: $namespace : $message")
            // Messages on any other namespace are ignored.
            if (namespace == NAMESPACE)
                dispatchCommand(Command.map(message))
        }

        // Iterates over a copy, since listeners may remove themselves while being notified
        @Synchronized
        private fun dispatchCommand(command: Command) {
            for (commandListener in commandListeners.toList())
                commandListener.onCommand(command)
        }

        internal fun bind() {
            Timber.d("bind: ")
            try {
                getSession().setMessageReceivedCallbacks(
                        NAMESPACE,
                        this
                )
            } catch (exception: Exception) {
                Timber.e("ChromecastCommand: $exception")
            }
        }

        internal fun unbind() {
            Timber.d("unbind: ")
            try {
                getSession().removeMessageReceivedCallbacks(NAMESPACE)
            } catch (exception: Exception) {
                Timber.e("ChromecastCommand: $exception")
            }
        }
    }
}
