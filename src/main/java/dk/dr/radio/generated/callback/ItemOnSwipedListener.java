/*
 * Adapts the list swipe callback to its owning binding: invoke passes its four arguments, headed
 * by the source id fixed at construction, to the Listener's _internalCallbackInvoke12.
 */
package dk.dr.radio.generated.callback;

import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.databinding.MoveBindingAdapters;

public final class ItemOnSwipedListener implements MoveBindingAdapters.ItemOnSwipedListener{
    final Listener mListener;
    /**
     * Lets a single Listener tell apart several callback objects that share it.
     */
    final int mSourceId;
    public ItemOnSwipedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void invoke(RecyclerView.Adapter callbackArg_0, int callbackArg_1, int callbackArg_2, Runnable callbackArg_3) {
        this.mListener._internalCallbackInvoke12(mSourceId , callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }
    public interface Listener {
        void _internalCallbackInvoke12(int sourceId , RecyclerView.Adapter callbackArg_0, int callbackArg_1, int callbackArg_2, Runnable callbackArg_3);
    }
}
