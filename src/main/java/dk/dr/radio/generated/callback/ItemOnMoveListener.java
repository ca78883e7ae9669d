package dk.dr.radio.generated.callback;

/**
 * Implements MoveBindingAdapters.ItemOnMoveListener by forwarding each move, meaning the adapter
 * plus the source and target indexes, to the shared Listener under the fixed mSourceId. The
 * boolean the listener returns is passed straight back.
 */
public final class ItemOnMoveListener implements dk.dr.radio.databinding.MoveBindingAdapters.ItemOnMoveListener {
    final Listener mListener;

    /**
     * Set once in the constructor and prepended to every forwarded call.
     */
    final int mSourceId;

    public ItemOnMoveListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public boolean invoke(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index, int toIndex) {
        return this.mListener._internalCallbackInvoke12345(mSourceId , adapter, index, toIndex);
    }
    public interface Listener {
        public boolean _internalCallbackInvoke12345(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index, int toIndex);
    }
}
