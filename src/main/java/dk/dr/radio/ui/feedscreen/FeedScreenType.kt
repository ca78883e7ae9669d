/*
 * Names the two kinds of feed screen, podcast and music.
 */
package dk.dr.radio.ui.feedscreen

enum class FeedScreenType {
    PODCAST, MUSIC
}
