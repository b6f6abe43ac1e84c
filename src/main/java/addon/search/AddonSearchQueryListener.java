/*
 * Runs a search when text is submitted in the search view: it titles the action bar with the
 * query, sets the query on the activity's view model, refreshes, and closes the search view.
 */
package addon.search;

import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class AddonSearchQueryListener implements MaterialSearchView.OnQueryTextListener {

  public final AddonSearchActivity activity;

  public AddonSearchQueryListener(AddonSearchActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onQueryTextSubmit(String query) {
    //Set title
    activity.getSupportActionBar().setTitle(query);

    //Set query text
    activity.viewModel.setQuery(query);

    //Refresh search result
    activity.refresh();

    //Close search view
    activity.binding.searchView.closeSearch();

    return true;
  }

  /**
   * Typing alone starts no search; only a submit does.
   */
  @Override public boolean onQueryTextChange(String newText) {
    return true;
  }
}
