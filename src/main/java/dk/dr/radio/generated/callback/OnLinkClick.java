package dk.dr.radio.generated.callback;

/**
 * Implements the OnLinkClick interface by passing each clicked target string to the shared
 * Listener's _internalCallbackInvoke, together with the fixed mSourceId that tells the listener
 * which instance reported the click.
 */
public final class OnLinkClick implements dk.dr.radio.databinding.OnLinkClick {
    final Listener mListener;

    final int mSourceId;

    public OnLinkClick(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void invoke(java.lang.String target) {
        this.mListener._internalCallbackInvoke(mSourceId , target);
    }
    public interface Listener {
        public void _internalCallbackInvoke(int sourceId , java.lang.String target);
    }
}
