/*
 * Lets a Delegate see every touch event before the children do. If the delegate claims the event,
 * children get an ACTION_CANCEL copy so they drop any gesture in progress, and the event counts as
 * handled. Otherwise the event is dispatched normally. The default delegate never claims anything.
 */
package dk.dr.radio.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchDispatchingRelativeLayout extends RelativeLayout {
    public TouchDispatchingRelativeLayout(final Context context) {
        super(context);
    }

    public TouchDispatchingRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDispatchingRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Delegate delegate = Delegate.empty;

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean dispatch = delegate.dispatchTouchEvent(ev);
        if(dispatch) {
            // cancel
            MotionEvent event = MotionEvent.obtain(ev);
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            event.recycle();
        } else {
            // forward
            dispatch = super.dispatchTouchEvent(ev);
        }
        return dispatch;
    }

    public interface Delegate {
        boolean dispatchTouchEvent(MotionEvent ev);

        Delegate empty = ev -> false;
    }

    public void setDelegateTouchEventDispatcher(final Delegate delegate) {
        this.delegate = delegate;
    }
}
