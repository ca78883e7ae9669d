package dk.dr.radio.generated.callback;

/**
 * Implements MoveBindingAdapters.ItemOnSettledListener; invoke takes no arguments and just calls
 * the shared Listener's _internalCallbackInvoke123456 with the fixed mSourceId, so the listener
 * knows which instance settled.
 */
public final class ItemOnSettledListener implements dk.dr.radio.databinding.MoveBindingAdapters.ItemOnSettledListener {
    final Listener mListener;

    final int mSourceId;

    public ItemOnSettledListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void invoke() {
        this.mListener._internalCallbackInvoke123456(mSourceId );
    }
    public interface Listener {
        public void _internalCallbackInvoke123456(int sourceId );
    }
}
