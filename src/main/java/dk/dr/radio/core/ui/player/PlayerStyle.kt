package dk.dr.radio.core.ui.player

/**
 * Button variants; PlayerViewModel uses DISABLED whenever the button isn't clickable.
 */
enum class PlayerStyle {
    DEFAULT, BLACK, DISABLED;
}
