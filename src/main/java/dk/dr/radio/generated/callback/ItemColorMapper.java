/*
 * Forwards each invoke call from the BackgroundBindingAdapters.ItemColorMapper interface to one
 * Listener, adding the sourceId fixed at construction so a shared listener can tell its callers
 * apart.
 */
package dk.dr.radio.generated.callback;

import dk.dr.radio.databinding.BackgroundBindingAdapters;

public final class ItemColorMapper implements BackgroundBindingAdapters.ItemColorMapper {
    final Listener mListener;
    final int mSourceId;

    public ItemColorMapper(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public dk.dr.radio.resource.ColorResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter param1, int param2) {
        // The listener's ColorResource is returned unchanged.
        return mListener._internalCallbackInvoke12(mSourceId , param1, param2);
    }

    public interface Listener {
        dk.dr.radio.resource.ColorResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int position);
    }
}
