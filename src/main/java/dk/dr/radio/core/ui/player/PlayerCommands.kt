/*
 * Requests a player UI sends to start, resume or pause a program.
 */
package dk.dr.radio.core.ui.player

interface PlayerCommands {
    fun onProgramStartRequested(programId: String, position: Int)
    fun onProgramResumeRequested(programId: String)
    fun onProgramPauseRequested(programId: String)
}
