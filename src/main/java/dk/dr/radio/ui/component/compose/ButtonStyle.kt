/*
 * Names the two button arrangements, horizontal and vertical.
 */
package dk.dr.radio.ui.component.compose

public enum class ButtonStyle { Horizontal, Vertical }
