package dk.dr.radio.ui.series

/** Pairs the current group size with the selected group index. */
class GroupFeederState(val currentGroupSize: Int?, val selectedGroupIndex: Int)
