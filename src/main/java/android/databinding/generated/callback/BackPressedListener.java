/*
 * Adapts the KeyPadEditText back-press callback to a shared Listener. Each onImeBack call is
 * passed on with the source id fixed at construction, so one listener can serve several bound
 * views and tell them apart.
 */
package android.databinding.generated.callback;

import com.wellatec.mobilerunoff.utilities.control.KeyPadEditText;

public final class BackPressedListener implements KeyPadEditText.BackPressedListener {
    final Listener mListener;
    final int mSourceId;
    public BackPressedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public  void onImeBack(com.wellatec.mobilerunoff.utilities.control.KeyPadEditText editText) {
        mListener._internalCallbackOnImeBack(
            mSourceId , editText);
    }
    public interface Listener {
        void _internalCallbackOnImeBack(int sourceId , com.wellatec.mobilerunoff.utilities.control.KeyPadEditText editText);
    }
}
