/*
 * Exponential ease-in curve 2^(10(t-1)); input 0 is pinned to 0 because the formula gives 1/1024.
 */
package dk.dr.radio.player;

import android.animation.TimeInterpolator;

public class ExpoIn implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (input == 0) ? 0 : (float) Math.pow(2,(input -1)*10);
    }
}
