/*
 * Requests the next page when the list reaches its last item, and hides the fab while scrolling
 * down.
 */
package app.ui.addonlist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final AddOnsFragment fragment;

    public InfiniteScrollListener(AddOnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (linearLayoutManager != null) {
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            // Fires when the last item is fully visible, for example position 24 of 25 items. The
            // start offset is getAddOnCount, not getItemCount, and pageLoading blocks repeats
            // until the load finishes.
            if (lastVisibleItemPosition == fragment.adapter.getItemCount() - 1) {
                if (!fragment.pageLoading) {
                    fragment.viewModel.requestPage(fragment.adapter.getAddOnCount(), false);
                    fragment.pageLoading = true;
                }
            }
        }

        FloatingActionButton fab = fragment.binding.fab;
        // A positive dy means scrolling down. Any other scroll, including dy 0, shows the fab.
        if (dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
