package dk.dr.radio.ui.series

import dk.dr.radio.ui.series.model.FilterState

/** Prefers [current] when set; otherwise falls back to [last]. */
private fun selectFilter(current: FilterState?, last: FilterState?): FilterState? = current ?: last
