/*
 * Implements DividerBindingAdapters.ItemDrawableMapper by forwarding each invoke call to a shared
 * Listener. The adapter and index are passed on with the fixed mSourceId in front, and the
 * listener's DrawableResource is returned unchanged, so one listener can serve several instances
 * and tell them apart.
 */
package dk.dr.radio.generated.callback;

public final class ItemDrawableMapper implements dk.dr.radio.databinding.DividerBindingAdapters.ItemDrawableMapper {
    final Listener mListener;

    /**
     * Fixed at construction; it is the only thing that tells the listener which instance is
     * calling.
     */
    final int mSourceId;

    public ItemDrawableMapper(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public dk.dr.radio.resource.DrawableResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index) {
        return this.mListener._internalCallbackInvoke12(mSourceId , adapter, index);
    }
    public interface Listener {
        public dk.dr.radio.resource.DrawableResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int index);
    }
}
