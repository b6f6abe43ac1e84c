/*
 * Switches the skins fragment's view model to the category under a newly selected tab. The tab's
 * position indexes fragment.categories, so the tabs must be added in the same order as that list.
 * Unselect and reselect do nothing.
 */
package app.skins;

import com.tallatix.superminecraftmod.data.model.AddonCategory;
import com.google.android.material.tabs.TabLayout;

public class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final SkinsFragment fragment;

    public CategoryTabListener(SkinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AddonCategory category = fragment.categories.get(tab.getPosition());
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
