/*
 * Pages the review list of ReviewActivity while scrolling: once the last row is fully visible and
 * no load is running, it requests the next page and marks the activity as loading. It also hides
 * the activity's FAB on downward scrolls and shows it otherwise.
 */
package app.addon.review;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.review.ReviewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ReviewScrollListener extends RecyclerView.OnScrollListener {

    public final ReviewActivity activity;

    public ReviewScrollListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

        if(layoutManager != null) {
            int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
            int lastIndex = activity.adapter.getItemCount() - 1;

            if(lastPos == lastIndex && !activity.isLoading) {
                // The offset is the current row count, and clear is false, so with 20 rows shown
                // the request starts at 20 and appends.
                activity.viewModel.requestPage(activity.adapter.getItemCount(), false);
                activity.isLoading = true;
            }
        }
        FloatingActionButton fab = activity.binding.fab;
        if(dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }

}
