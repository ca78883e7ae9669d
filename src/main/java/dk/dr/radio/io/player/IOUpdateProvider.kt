/*
 * Contract for pushing PlayerNotificationData out, given an Android Context.
 */
package dk.dr.radio.io.player

import android.content.Context

interface IOUpdateProvider {

    fun pushUpdate(context: Context, playerNotificationData: PlayerNotificationData)

}
