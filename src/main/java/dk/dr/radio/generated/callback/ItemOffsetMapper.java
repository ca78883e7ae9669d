package dk.dr.radio.generated.callback;

/**
 * Implements OffsetBindingAdapters.ItemOffsetMapper by delegating each invoke call to the shared
 * Listener's _internalCallbackInvoke12345678, with the fixed mSourceId placed before the adapter
 * and index. The DimensionResource the listener returns is passed straight back to the caller.
 */
public final class ItemOffsetMapper implements dk.dr.radio.databinding.OffsetBindingAdapters.ItemOffsetMapper {
    final Listener mListener;

    /**
     * Fixed at construction so the listener can tell which instance called it.
     */
    final int mSourceId;

    public ItemOffsetMapper(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public dk.dr.radio.resource.DimensionResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index) {
        return this.mListener._internalCallbackInvoke12345678(mSourceId , adapter, index);
    }
    public interface Listener {
        public dk.dr.radio.resource.DimensionResource _internalCallbackInvoke12345678(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index);
    }
}
