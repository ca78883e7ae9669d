/*
 * Connects Cast command messages to a login manager to produce invite codes. getInviteCode passes
 * null to its callback immediately. The private helpers can wait for one CODE_CHALLENGE command,
 * then ask the login manager for an invite code and wrap the challenge and code together in a JSON
 * object.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import android.content.Context
import dk.dr.radio.core.managers.LoginManager
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChromecastLoginHandler : KoinComponent {
    private val loginManager: LoginManager by inject()
    private val chromeCastCommand: ChromecastCommand = ChromecastCommand()

    fun getInviteCode(context: Context, onFound: (JSONObject?) -> Unit) {
        onFound(null)
    }

    /**
     * The listener removes itself before calling back, so it fires at most once. If it was the
     * last listener, this also unbinds the channel. Self-removal is tolerated because dispatch
     * iterates a copy.
     */
    private fun registerOnCodeChallengeReceiver(context: Context, onCodeChallengeReceived: (String) -> Unit) {
        chromeCastCommand.addCommandListener(
            context, object : ChromecastCommand.CommandListener {
                override fun onCommand(command: ChromecastCommand.Command) {
                    if (command == ChromecastCommand.Command.CODE_CHALLENGE) {
                        chromeCastCommand.removeCommandListener(this)
                        onCodeChallengeReceived(command.data)
                    }
                }
            }
        )
    }

    /**
     * A null result from the login manager, or an exception thrown synchronously by the call,
     * gives null. Otherwise challenge "abc" with code "123" gives
     * {"codeChallenge":"abc","inviteCode":"123"}.
     */
    private fun fetchInviteCode(
        context: Context, codeChallenge: String, onInviteCodeReceived: (JSONObject?) -> Unit,
    ) {
        try {
            loginManager.generateChromeCastInviteCode(codeChallenge) {
                onInviteCodeReceived(
                    it?.let {
                        createCustomJSONObject(
                            codeChallenge,
                            it
                        )
                    }
                )
            }
        } catch (e: Exception) {
            onInviteCodeReceived(null)
        }
    }

    private fun createCustomJSONObject(codeChallenge: String, inviteCode: String): JSONObject =
        JSONObject()
            .put("codeChallenge", codeChallenge)
            .put("inviteCode", inviteCode)
}
