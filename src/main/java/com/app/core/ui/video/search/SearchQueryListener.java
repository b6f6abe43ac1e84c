/*
 * Hands a submitted search query to the video search activity, which shows it as the title, runs
 * the search through its view model and closes the search view.
 */
package com.app.core.ui.video.search;

import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {

    public final SearchVideoActivity activity;

    public SearchQueryListener(SearchVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        //Set title
        activity.getSupportActionBar().setTitle(query);

        //Search again
        activity.viewModel.search(query);

        //Close search view
        activity.searchView.closeSearch();

        return true;
    }

    /**
     * Typing alone starts no search; only a submitted query does.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
