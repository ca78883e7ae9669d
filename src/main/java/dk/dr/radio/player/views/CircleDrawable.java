/*
 * Contract for an animated circle layer: start its animation once, then paint its current frame on
 * each draw.
 */
package dk.dr.radio.player.views;

import android.graphics.Canvas;

public interface CircleDrawable {
    void startAnim();
    void draw(Canvas canvas);
}
