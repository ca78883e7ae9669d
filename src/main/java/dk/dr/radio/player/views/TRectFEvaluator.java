/*
 * Interpolates each edge of a rectangle linearly, truncating the change to an int, so with left
 * going from 0 to 10 at fraction 0.55 the result is 5.
 */
package dk.dr.radio.player.views;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

public class TRectFEvaluator implements TypeEvaluator<RectF> {
    @Override
    public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
        return new RectF(startValue.left + (int) ((endValue.left - startValue.left) * fraction),
            startValue.top + (int) ((endValue.top - startValue.top) * fraction),
            startValue.right + (int) ((endValue.right - startValue.right) * fraction),
            startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction));
    }
}
