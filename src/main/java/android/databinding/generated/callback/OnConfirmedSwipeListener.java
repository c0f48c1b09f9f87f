/*
 * Adapts SwipeButton's confirmed-swipe callback to a shared Listener. Each onSwipeConfirmed call
 * is passed on with the source id given at construction, so one listener can tell which bound view
 * fired.
 */
package android.databinding.generated.callback;

import android.view.View;

import com.wellatec.mobilerunoff.widgets.SwipeButton;

public final class OnConfirmedSwipeListener implements SwipeButton.OnConfirmedSwipeListener {
    final Listener mListener;
    final int mSourceId;
    public OnConfirmedSwipeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public  void onSwipeConfirmed(android.view.View swipeButton) {
        mListener._internalCallbackOnSwipeConfirmed(
            mSourceId , swipeButton);
    }
    public interface Listener {
        void _internalCallbackOnSwipeConfirmed(int sourceId , android.view.View swipeButton);
    }
}
