/*
 * Pages the maps list while scrolling and hides the fragment's FAB on downward scrolls, showing it
 * otherwise.
 */
package app.addon.maps;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MapScrollListener extends RecyclerView.OnScrollListener {
    public final MapsFragment fragment;

    public MapScrollListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

        if(layoutManager != null) {
            int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
            int lastIndex = fragment.adapter.getItemCount() - 1;

            // A page is asked for only when the last row is fully visible and the fragment is not
            // already loading.
            if(lastPos == lastIndex && !fragment.isLoading) {
                // The offset is the adapter's add-on count, not its row count. Setting isLoading
                // at once stops later scroll events from sending the same request again.
                fragment.viewModel.requestPage(fragment.adapter.getAddOnCount(), false);
                fragment.isLoading = true;
            }
        }
        FloatingActionButton fab = fragment.binding.fab;
        if(dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
