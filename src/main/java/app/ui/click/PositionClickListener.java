package app.ui.click;

import android.view.View;

/**
 * Forwards a click to the callback along with the list position fixed when this listener was
 * built.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ItemClickCallback listener;
    public final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int p, View v);
    }
}
