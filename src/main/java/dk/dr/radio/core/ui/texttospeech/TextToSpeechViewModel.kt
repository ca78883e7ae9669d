/*
 * Holds the read-aloud touch position, (-1, -1) when unset; selecting read-aloud runs the
 * callback, then resets the position.
 */
package dk.dr.radio.core.ui.texttospeech

import androidx.databinding.ObservableField

class TextToSpeechViewModel(private val callback: () -> Unit) {
    val touchPosition: ObservableField<Pair<Int, Int>> = ObservableField((-1 to -1))

    fun onReadAloudSelected() {
        callback()
        touchPosition.set((-1 to -1))
    }
}
