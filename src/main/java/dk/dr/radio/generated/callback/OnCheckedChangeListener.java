/*
 * Adapts a three-argument checked-change callback to a shared Listener. onCheckedChanged passes
 * the MaterialButton and both booleans on unchanged, prefixed with the sourceId fixed at
 * construction. This lets one Listener serve several wrappers and tell which one fired.
 */
package dk.dr.radio.generated.callback;

public final class OnCheckedChangeListener implements dk.dr.radio.databinding.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(com.google.android.material.button.MaterialButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2) {
        mListener._internalCallbackOnCheckedChanged(mSourceId , callbackArg_0, callbackArg_1, callbackArg_2);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , com.google.android.material.button.MaterialButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2);
    }
}
