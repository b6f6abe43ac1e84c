/*
 * Turns a tab selection into a category change: the tab's position indexes the fragment's
 * categories list, and that category's key goes to the fragment's view model.
 */
package app.addon.maps;

import com.tallatix.superminecraftmod.data.model.AddonCategory;
import com.google.android.material.tabs.TabLayout;

public class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final MapsFragment fragment;

    public CategoryTabListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position i matches categories.get(i) because MapsFragment adds one tab per category in
        // list order.
        AddonCategory category = fragment.categories.get(position);
        String categoryKey = category.getCategoryKey();
        fragment.viewModel.changeCategory(categoryKey);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
