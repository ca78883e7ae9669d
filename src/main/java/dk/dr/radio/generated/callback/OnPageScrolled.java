/*
 * Forwards page-scroll callbacks, an int and a float, to a shared listener together with a fixed
 * source id, so one listener can serve several call sites.
 */
package dk.dr.radio.generated.callback;

public final class OnPageScrolled implements dk.dr.radio.databinding.OnPageScrolled {
    final Listener mListener;
    final int mSourceId;
    public OnPageScrolled(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void invoke(int callbackArg_0, float callbackArg_1) {
        mListener._internalCallbackInvoke12345(mSourceId , callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        public void _internalCallbackInvoke12345(int sourceId , int callbackArg_0, float callbackArg_1);
    }
}
