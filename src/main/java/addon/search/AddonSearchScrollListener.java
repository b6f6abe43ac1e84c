/*
 * Watches scrolling of the search list, requesting the next page when the bottom is reached and
 * hiding the floating button while scrolling down.
 */
package addon.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchActivity;

public class AddonSearchScrollListener extends RecyclerView.OnScrollListener {

  public final AddonSearchActivity activity;

  public AddonSearchScrollListener(AddonSearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    //Load more
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    // Fires when the last row is fully visible and no load is marked as running; the start offset
    // counts add-ons, not adapter rows. Example: with 22 rows of which 20 are add-ons, seeing
    // position 21 requests start 20.
    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition()
        == activity.adapter.getItemCount() - 1 && !activity.loading) {
      activity.viewModel.requestPage(activity.adapter.getAddOnCount(), false);
      // Setting the flag stops further scroll events from repeating the request until it is
      // cleared.
      activity.loading = true;
    }

    //Hide / show fab button
    if (dy > 0) { //Scroll down
      activity.binding.fab.hide();
    } else {
      activity.binding.fab.show();
    }
  }
}
