package dk.dr.radio.generated.callback;

/**
 * Implements the OnPageSelected interface by forwarding each selected turn value to the shared
 * Listener's _internalCallbackInvoke1, led by the fixed mSourceId so the listener can tell
 * instances apart.
 */
public final class OnPageSelected implements dk.dr.radio.databinding.OnPageSelected {
    final Listener mListener;

    final int mSourceId;

    public OnPageSelected(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void invoke(int turn) {
        this.mListener._internalCallbackInvoke1(mSourceId , turn);
    }
    public interface Listener {
        public void _internalCallbackInvoke1(int sourceId , int turn);
    }
}
