package dk.dr.radio.generated.callback;

/**
 * Implements Toolbar.OnMenuItemClickListener by forwarding each clicked MenuItem, together with
 * the fixed mSourceId, to the shared Listener. The listener's boolean is returned to the Toolbar
 * unchanged as the click result.
 */
public final class OnMenuItemClickListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    final Listener mListener;

    final int mSourceId;

    public OnMenuItemClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem menuItem) {
        return this.mListener._internalCallbackOnMenuItemClick(mSourceId , menuItem);
    }
    public interface Listener {
        public boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem menuItem);
    }
}
