package dk.dr.radio.generated.callback;

/**
 * Implements MoveBindingAdapters.ItemMovementMapper by passing each invoke call, with the fixed
 * mSourceId added in front, to _internalCallbackInvoke1234567 on the shared Listener. The int the
 * listener returns is handed back unchanged.
 */
public final class ItemMovementMapper implements dk.dr.radio.databinding.MoveBindingAdapters.ItemMovementMapper {
    final Listener mListener;

    /**
     * Set once in the constructor and sent with every call.
     */
    final int mSourceId;

    public ItemMovementMapper(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public int invoke(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index) {
        return this.mListener._internalCallbackInvoke1234567(mSourceId , adapter, index);
    }
    public interface Listener {
        public int _internalCallbackInvoke1234567(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index);
    }
}
