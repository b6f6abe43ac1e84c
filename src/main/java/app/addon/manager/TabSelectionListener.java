/*
 * Turns tab selection into a query: the selected tab's position indexes the fragment's tabTitles,
 * and that title is submitted to the view model, while reselecting or leaving a tab does nothing.
 */
package app.addon.manager;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final AddonManagerFragment fragment;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public TabSelectionListener(AddonManagerFragment addonManagerFragment) {
        this.fragment = addonManagerFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.viewModel.submitQuery(this.fragment.tabTitles.get(tab.getPosition()));
    }
}
