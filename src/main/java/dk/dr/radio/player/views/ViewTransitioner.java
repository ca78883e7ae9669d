/*
 * Applies one progress value to every view through the Delegate, after reshaping it with the
 * interpolator. The default is linear, so the value passes through unchanged.
 */
package dk.dr.radio.player.views;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewTransitioner {
    protected final View[] views;
    protected TimeInterpolator interpolator = new LinearInterpolator();
    private final Delegate delegate;

    public ViewTransitioner(final Delegate delegate, final View... views) {
        this.views = views;
        this.delegate = delegate;
    }

    /**
     * Returns this so calls can be chained after the constructor.
     */
    public ViewTransitioner setInterpolator(final TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void update(float v) {
        for(View view : views) {
            delegate.updateView(view, interpolator.getInterpolation(v));
        }
    }

    public interface Delegate {
        void updateView(View view, float v);
    }
}
