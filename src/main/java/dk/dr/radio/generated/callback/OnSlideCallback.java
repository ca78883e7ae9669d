package dk.dr.radio.generated.callback;

/**
 * Implements the OnSlideCallback interface by passing each slide event's view and slideOffset to
 * the shared Listener's _internalCallbackInvoke123. The fixed mSourceId is added in front so one
 * listener can serve several instances.
 */
public final class OnSlideCallback implements dk.dr.radio.databinding.OnSlideCallback {
    final Listener mListener;

    final int mSourceId;

    public OnSlideCallback(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void invoke(android.view.View view, float slideOffset) {
        this.mListener._internalCallbackInvoke123(mSourceId , view, slideOffset);
    }
    public interface Listener {
        public void _internalCallbackInvoke123(int sourceId , android.view.View view, float slideOffset);
    }
}
