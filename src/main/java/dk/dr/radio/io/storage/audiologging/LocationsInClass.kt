package dk.dr.radio.io.storage.audiologging

// TODO: all these should be enums

object LocationsInClass {
    const val EXOPLAYER = "EXOPLAYER"
    const val UI = "UI"
    const val AUDIOSERVICE = "AUDIO_SERVICE"
    const val CHROMECAST = "CASTPLAYER"
}
