package dk.dr.radio.kotlin

/**
 * Infix form: 3 intTo 4 builds IntPair(3, 4).
 */
infix fun Int.intTo(that: Int): IntPair = IntPair(this, that)
