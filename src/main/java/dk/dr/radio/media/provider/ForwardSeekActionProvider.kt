/*
 * Declares the seek-forward command: its label, forward icon and command string, with all
 * behaviour inherited from SeekActionProvider.
 */
package dk.dr.radio.media.provider

import android.content.Context

import dk.dr.radio.R

class ForwardSeekActionProvider(context: Context) : SeekActionProvider(
    label = context.getText(R.string.auto_seek_forward),
    iconResId = R.drawable.ic_skip_15_forward_24dp,
    commandString = "dk.dr.radio.media.provider.SeekActionProvider.COMMAND_SEEK_FORWARD",
)
