package app.ui.click;

import android.view.View;

/**
 * Forwards a click to the callback along with the id, fixed when this listener was built, that
 * tells which view of the row was clicked.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ItemClickCallback listener;
    public final int callbackId;

    public PositionClickListener(ItemClickCallback listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(callbackId, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int callbackId, View v);
    }
}
