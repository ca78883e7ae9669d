package dk.dr.radio.extension

/** Boolean to integer conversion. [True] converts to 1, and [False] converts to 0. */
fun Boolean.toInt(): Int = if (this) 1 else 0
