/*
 * Adapts ViewStub inflation to a shared listener, adding the source id fixed at construction so
 * one listener can tell several stubs apart.
 */
package dk.dr.radio.generated.callback;

public final class OnInflateListener implements android.view.ViewStub.OnInflateListener {
    final Listener mListener;
    final int mSourceId;
    public OnInflateListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onInflate(android.view.ViewStub callbackArg_0, android.view.View callbackArg_1) {
        // The stub and its inflated view are passed through unchanged.
        mListener._internalCallbackOnInflate(mSourceId , callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        public void _internalCallbackOnInflate(int sourceId , android.view.ViewStub callbackArg_0, android.view.View callbackArg_1);
    }
}
