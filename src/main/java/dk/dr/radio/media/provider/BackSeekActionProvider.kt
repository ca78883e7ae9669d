/*
 * Declares the seek-back command: its label, backward icon and command string, with all behaviour
 * inherited from SeekActionProvider.
 */
package dk.dr.radio.media.provider

import android.content.Context

import dk.dr.radio.R

class BackSeekActionProvider(context: Context) : SeekActionProvider(
    label = context.getText(R.string.auto_seek_back),
    iconResId = R.drawable.ic_skip_30_backward_24dp,
    commandString = "dk.dr.radio.media.provider.SeekActionProvider.COMMAND_SEEK_BACK",
)
