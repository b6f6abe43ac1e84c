/*
 * Tells the fragment's view model to load the category at the selected tab's position. Reselecting
 * a tab or leaving one does nothing.
 */
package app.ui.addonlist;

import com.google.android.material.tabs.TabLayout;

public class CategoryTabListener implements TabLayout.OnTabSelectedListener {

    public final AddOnsFragment fragment;

    public CategoryTabListener(AddOnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes categories, so tabs must be kept in list order.
        String category = fragment.categories.get(tab.getPosition()).getCategoryKey();

        fragment.viewModel.changeCategory(category);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
