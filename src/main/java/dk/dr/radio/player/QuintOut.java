/*
 * Quintic ease-out (t-1)^5+1, fast start and slow finish; 0.5 gives about 0.97.
 */
package dk.dr.radio.player;

import android.view.animation.Interpolator;

public class QuintOut implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		return (((input - 1) * (input - 1) * (input - 1) * (input - 1) * (input - 1))) + 1;
	}
}
