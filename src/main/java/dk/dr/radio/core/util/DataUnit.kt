/*
 * Wraps a byte count in an inline value class that compares by bytes and formats for display with
 * ICU measure units.
 */
package dk.dr.radio.core.util

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit

import java.text.FieldPosition
import java.util.Locale

/**
 * An amount of data, stored as a number of bytes.
 */
@JvmInline
value class DataUnit(private val bytes: Long) : Comparable<DataUnit> {
	override fun compareTo(other: DataUnit) =
			bytes.compareTo(other.bytes)

	fun toBytes() = bytes

	companion object {
		val ZERO = DataUnit(0L)

		/**
		 * Zero always yields the shared ZERO instance.
		 */
		fun of(bytes: Long) = if (bytes == 0L) ZERO else DataUnit(bytes)
	}
}

/**
 * Formats the amount using decimal (SI) steps of 1000, rounded to the nearest whole unit.
 */
fun DataUnit.format(width: MeasureFormat.FormatWidth = MeasureFormat.FormatWidth.WIDE, toAppendTo: StringBuffer = StringBuffer()): CharSequence {
	val bytes = toBytes()
	var sz: Long
	val unit: MeasureUnit

	when {
		// Picks the largest decimal unit the count strictly exceeds and rounds half up by adding
		// half a unit before integer division, so 1,500,000 bytes becomes (1,500,000 + 500,000) /
		// 1,000,000 = 2 megabytes, while exactly 1000 bytes stays as 1000 bytes.
		bytes > 1000000000000L -> {
			unit = MeasureUnit.TERABYTE
			sz = (bytes + 500000000000L) / 1000000000000L
		}

		bytes > 1000000000L -> {
			unit = MeasureUnit.GIGABYTE
			sz = (bytes + 500000000L) / 1000000000L
		}

		bytes > 1000000L -> {
			unit = MeasureUnit.MEGABYTE
			sz = (bytes + 500000L) / 1000000L
		}

		bytes > 1000L -> {
			unit = MeasureUnit.KILOBYTE
			sz = (bytes + 500L) / 1000L
		}
		else -> {
			unit = MeasureUnit.BYTE
			sz = bytes
		}
	}
	return MeasureFormat.getInstance(Locale.getDefault(), width)
			.format(Measure(sz, unit), toAppendTo, FieldPosition(0))
}
