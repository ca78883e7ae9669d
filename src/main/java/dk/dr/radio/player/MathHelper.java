/*
 * Clamps val into the given limits; when the lower limit exceeds the upper, lowerLimit is
 * returned.
 */
package dk.dr.radio.player;

public class MathHelper {
	public static float clampF(int lowerLimit, float upperLimit, float val) {
		return Math.max(lowerLimit, Math.min(upperLimit, val));
	}
}
