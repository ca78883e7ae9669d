/*
 * Declares a single hook that acts on an alarm's context and intent.
 */
package dk.dr.radio.io.player.alarm

import android.content.Context
import android.content.Intent

interface IOAlarmHandler {
    fun triggerAlarm(context: Context, intent: Intent)
}
