/*
 * Supplies AppAuth client authentication that sends the client id as a request parameter and tags
 * requests with an X-Request-ID header carrying the constructor's uuid, which is the same for
 * every request made through one instance.
 */
package dk.dr.radio.core.managers

import java.util.Collections

import net.openid.appauth.ClientAuthentication

class DRClientAuthentication(val uuid: String) :
    ClientAuthentication {
    override fun getRequestHeaders(clientId: String): Map<String, String> = mapOf("X-Request-ID" to uuid)

    override fun getRequestParameters(clientId: String): Map<String, String> =
        Collections.singletonMap("client_id", clientId)
}
