/*
 * On each scroll of the skins list, requests the next page once the last item is fully visible,
 * and hides the floating button while scrolling down. fragment.loadingMore blocks repeat requests
 * until the fragment's add-ons observer resets it from the loading flag.
 */
package app.skins;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final SkinsFragment fragment;

    public LoadMoreScrollListener(SkinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null && lm.findLastCompletelyVisibleItemPosition() == fragment.adapter.getItemCount() - 1) {
            if (!fragment.loadingMore) {
                fragment.viewModel.requestPage(fragment.adapter.getAddOnCount(), false);
                fragment.loadingMore = true;
            }
        }

        FloatingActionButton fab = fragment.binding.fab;
        // A positive dy means the content moved up, that is, the user scrolls down. Zero or an
        // upward scroll shows the button again.
        if (dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
