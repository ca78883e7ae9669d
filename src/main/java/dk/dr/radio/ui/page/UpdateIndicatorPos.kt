/*
 * Forwards a new indicator start position to the hero row view model.
 */
package dk.dr.radio.ui.page

internal fun PageViewModel.HeroRowItemViewModel.updateIndicatorPos(startPos: Int) {
    setIndicatorStartPos(startPos)
}
