/*
 * Declares the go-to-live command: its label, next icon and command string, with all behaviour
 * inherited from SeekActionProvider.
 */
package dk.dr.radio.media.provider

import android.content.Context

import dk.dr.radio.R

class LiveSeekActionProvider(context: Context) : SeekActionProvider(
    label = context.getText(R.string.auto_seek_to_live),
    iconResId = R.drawable.media3_icon_next,
    commandString = "dk.dr.radio.media.provider.SeekActionProvider.COMMAND_SEEK_TO_LIVE",
)
