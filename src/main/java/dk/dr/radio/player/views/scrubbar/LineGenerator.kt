package dk.dr.radio.player.views.scrubbar

import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange

import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.math.abs
import kotlin.math.max

import timber.log.Timber

class LineGenerator() {

    data class ScrubLine( val height: Float, var x: Float)

    fun generateLines(
        minLineHeight: Int,
        amplitudeVariance: Int,
        lineWidth: Int,
        isLiveChannel: Boolean,
        seekableRange: SeekableRange,
        pixelsPerSecond: Float,
        center: Float
    ): ConcurrentLinkedQueue<ScrubLine> {
        /**
         * Negative variance counts as its size, and the bound is at least 1 because Random.nextInt
         * throws on a zero bound.
         */
        val variance = abs(amplitudeVariance)
        // This is to ensure that there are enough lines drawn to cover the whole length of the scrubbar.
        val numberOfLinesInMediaLength =
            ((seekableRange.duration * pixelsPerSecond) / (lineWidth)).toInt() + 1

        Timber.tag("Scrubbar")
            .d("Generating $numberOfLinesInMediaLength lines for new scrubbar")

        // We can just use the media length as the seed since we want the scrubbar always to look the same for the same media.
        // We need to use an already seeded Random() so that we don't generate a duplicate of lines when we later add lines.
        random = Random(seekableRange.duration.toLong())

        var x = if (isLiveChannel) {
            center - seekableRange.duration * pixelsPerSecond + (seekableRange.duration - seekableRange.position) * pixelsPerSecond
        } else {
            // Puts the current position under center, e.g. center 500, position 30, 2 px/s gives
            // 440.
            center - seekableRange.position * pixelsPerSecond
        }

        // Each line height is a function of the previous line height, which smooths the variance.
        var previousAmplitude = 0f
        val lines = (0 until numberOfLinesInMediaLength).map {
            val line = newLine(minLineHeight, random.nextInt(max(variance, 1)), previousAmplitude, x)
            x += lineWidth
            previousAmplitude = line.height
            line
        }

        return ConcurrentLinkedQueue(lines)
    }

    private fun newLine(minLineHeight: Int, amplitudeVariance: Int, previousAmplitude: Float, x: Float): ScrubLine {
        // 85% new value, 15% previous, e.g. min 10, variance 6, previous 20 gives 13.6 + 3 = 16.6.
        val newLineHeight = (minLineHeight + amplitudeVariance) * 0.85f +
                previousAmplitude * 0.15f

        return ScrubLine(newLineHeight, x)
    }

    /**
     * Set only by generateLines, so calling getNewLine first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var random: Random
    fun getNewLine(
        minLineHeight: Int,
        amplitudeVariance: Int,
        previousAmplitude: Float,
        x: Float
    ): ScrubLine {
        return newLine(minLineHeight, random.nextInt(max(abs(amplitudeVariance), 1)), previousAmplitude, x)
    }
}
