package callback;

import android.view.View;

/**
 * Click listener of the data-binding layouts: hands each click to the binding with the id of the
 * view's click binding, as the data-binding compiler's generated callback does.
 */
public final class ClickListenerImpl implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickListenerImpl(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
