/*
 * Turns sixteen per-side booleans and one consume flag into a single Insetter configuration and
 * applies it to the view. System-window sides and gesture sides each get their own padding rule
 * and margin rule.
 */
package dev.chrisbanes.insetter

import android.view.View

/**
 * Applies system window and system gesture insets to [v] as padding or margin on the selected sides.
 */
fun applyInsetsFromBooleans(
    v: View,
    consumeWindowInsets: Boolean,
    padSystemWindowLeft: Boolean,
    padSystemWindowTop: Boolean,
    padSystemWindowRight: Boolean,
    padSystemWindowBottom: Boolean,
    padSystemGestureLeft: Boolean,
    padSystemGestureTop: Boolean,
    padSystemGestureRight: Boolean,
    padSystemGestureBottom: Boolean,
    marginSystemWindowLeft: Boolean,
    marginSystemWindowTop: Boolean,
    marginSystemWindowRight: Boolean,
    marginSystemWindowBottom: Boolean,
    marginSystemGestureLeft: Boolean,
    marginSystemGestureTop: Boolean,
    marginSystemGestureRight: Boolean,
    marginSystemGestureBottom: Boolean
) {
    // Four rules are registered in this order: window padding, window margin, gesture padding,
    // gesture margin. The window rules pass windowInsetTypesOf three true flags, and the gesture
    // rules pass three false flags and a fourth true one. Each sidesOf takes its booleans in left,
    // top, right, bottom order, so a side left false gets no inset from that rule. When
    // consumeWindowInsets is false, CONSUME_NONE is chosen. Nothing takes effect until applyToView
    // runs last.
    Insetter.builder()
        .padding(
            windowInsetTypesOf(true, true, true),
            sidesOf(
                padSystemWindowLeft,
                padSystemWindowTop,
                padSystemWindowRight,
                padSystemWindowBottom
            )
        )
        .margin(
            windowInsetTypesOf(true, true, true),
            sidesOf(
                marginSystemWindowLeft,
                marginSystemWindowTop,
                marginSystemWindowRight,
                marginSystemWindowBottom
            )
        )
        .padding(
            windowInsetTypesOf(false, false, false, true),
            sidesOf(
                padSystemGestureLeft,
                padSystemGestureTop,
                padSystemGestureRight,
                padSystemGestureBottom
            )
        )
        .margin(
            windowInsetTypesOf(false, false, false, true),
            sidesOf(
                marginSystemGestureLeft,
                marginSystemGestureTop,
                marginSystemGestureRight,
                marginSystemGestureBottom
            )
        )
        .consume(if (consumeWindowInsets) Insetter.CONSUME_ALL else Insetter.CONSUME_NONE)
        .applyToView(v)
}
