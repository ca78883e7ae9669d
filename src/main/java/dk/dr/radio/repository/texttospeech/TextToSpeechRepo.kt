/*
 * Wraps an Android TextToSpeech engine created on the application context and lets callers stop
 * any speech in progress.
 */
package dk.dr.radio.repository.texttospeech

import android.content.Context
import android.speech.tts.TextToSpeech

abstract class TextToSpeechRepo(context: Context) {

    private var textToSpeechIsReady: Boolean = false
    private var textToSpeech: TextToSpeech

    init {
        val listener = TextToSpeech.OnInitListener { status ->
            textToSpeechIsReady = status == TextToSpeech.SUCCESS
        }
        textToSpeech = TextToSpeech(context.applicationContext, listener)
    }

    fun onStopTextToSpeech() {
        textToSpeech.stop()
    }

}
