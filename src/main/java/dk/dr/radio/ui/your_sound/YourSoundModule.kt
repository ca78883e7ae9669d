/*
 * An empty class with no members, state or behavior.
 */
package dk.dr.radio.ui.your_sound

class YourSoundModule
