package dk.dr.radio.generated.callback;

/**
 * Implements MoveBindingAdapters.ItemSwipeTargetMapper by sending each invoke call's adapter and
 * index, led by the fixed mSourceId, to the shared Listener's _internalCallbackInvoke1234. The int
 * the listener returns is returned unchanged.
 */
public final class ItemSwipeTargetMapper implements dk.dr.radio.databinding.MoveBindingAdapters.ItemSwipeTargetMapper {
    final Listener mListener;

    /**
     * Fixed at construction and passed with every call.
     */
    final int mSourceId;

    public ItemSwipeTargetMapper(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public int invoke(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index) {
        return this.mListener._internalCallbackInvoke1234(mSourceId , adapter, index);
    }
    public interface Listener {
        public int _internalCallbackInvoke1234(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index);
    }
}
