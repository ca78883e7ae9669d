/*
 * Abstract gesture-listener base whose onScroll returns false, reporting every scroll as
 * unconsumed unless a subclass overrides it.
 */
package dk.dr.radio.core.ui.player;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class NullableSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
