/*
 * Turns a layout resource id and the tag on its root view into the matching binding object, and
 * maps tags back to layout ids. Each layout is known by a single tag of the form
 * `layout/<name>_0`. `getDataBinder` requires both the id and the tag to agree, while
 * `getLayoutId` is the reverse lookup over the same twelve pairs. `convertBrIdToString` names the
 * variable ids, and `collectDependencies` adds the base adapters mapper from the data binding
 * library alongside this one.
 */
package com.tallatix.superminecraftmod;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.ui.binding.AddOnCompactBinding;
import app.ui.binding.AddOnDetailBindingImpl;
import app.ui.binding.AddOnImageBinding;
import app.ui.binding.AddOnItemBinding;
import app.ui.binding.AddOnItemBinding2;
import app.ui.binding.FabRecyclerBinding;
import app.ui.binding.FabRecyclerBindingAlt;
import app.ui.binding.ReviewItemBinding;
import app.ui.binding.ReviewsFragmentBindingImpl;
import app.ui.binding.SearchFragmentBindingImpl;
import app.ui.binding.TabRecyclerBinding;
import app.ui.binding.TabsFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The app module's mapper, normally generated: layout id (+ root tag check) -> binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Expects the root view of an inflated layout, which must carry its layout tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A view without any tag cannot be checked against a layout, so this fails before the
        // layout id is looked at.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case pairs one layout id with one binding class.
        switch (layoutId) {
            case R.layout.fragment_manager:
                // Example: a `fragment_manager` view tagged `layout/fragment_manager_0` gets a
                // `TabRecyclerBinding`. The same id with any other tag throws and names the tag it
                // received.
                if ("layout/fragment_manager_0".equals(tag)) return new TabRecyclerBinding(component, view);
                throw new IllegalArgumentException("The tag for fragment_manager is invalid. Received: " + tag);
            case R.layout.fragment_maps:
                if ("layout/fragment_maps_0".equals(tag)) return new FabRecyclerBinding(component, view);
                throw new IllegalArgumentException("The tag for fragment_maps is invalid. Received: " + tag);
            case R.layout.fragment_skins:
                if ("layout/fragment_skins_0".equals(tag)) return new FabRecyclerBindingAlt(component, view);
                throw new IllegalArgumentException("The tag for fragment_skins is invalid. Received: " + tag);
            case R.layout.fragment_addons:
                if ("layout/fragment_addons_0".equals(tag)) return new TabsFragmentBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for fragment_addons is invalid. Received: " + tag);
            case R.layout.activity_addon_search:
                if ("layout/activity_addon_search_0".equals(tag)) return new SearchFragmentBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for activity_addon_search is invalid. Received: " + tag);
            case R.layout.activity_review:
                if ("layout/activity_review_0".equals(tag)) return new ReviewsFragmentBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
            case R.layout.activity_addon_detail:
                if ("layout/activity_addon_detail_0".equals(tag)) return new AddOnDetailBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for activity_addon_detail is invalid. Received: " + tag);
            case R.layout.item_review:
                if ("layout/item_review_0".equals(tag)) return new ReviewItemBinding(component, view);
                throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
            case R.layout.item_addons:
                if ("layout/item_addons_0".equals(tag)) return new AddOnItemBinding(component, view);
                throw new IllegalArgumentException("The tag for item_addons is invalid. Received: " + tag);
            case R.layout.item_maps:
                if ("layout/item_maps_0".equals(tag)) return new AddOnCompactBinding(component, view);
                throw new IllegalArgumentException("The tag for item_maps is invalid. Received: " + tag);
            case R.layout.item_skins:
                if ("layout/item_skins_0".equals(tag)) return new AddOnImageBinding(component, view);
                throw new IllegalArgumentException("The tag for item_skins is invalid. Received: " + tag);
            case R.layout.item_search_addon:
                if ("layout/item_search_addon_0".equals(tag)) return new AddOnItemBinding2(component, view);
                throw new IllegalArgumentException("The tag for item_search_addon is invalid. Received: " + tag);
            // A layout id not listed here gets null rather than an exception, meaning this mapper
            // has no binding for it.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // only <merge> layouts use this
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is never a valid resource id, so it serves as the answer for both a null tag and an
        // unknown one.
        if (tag == null) return 0;
        // This is the inverse of the cases in `getDataBinder`: each tag accepted there returns its
        // layout id here.
        switch (tag) {
            case "layout/fragment_manager_0": return R.layout.fragment_manager;
            case "layout/fragment_maps_0": return R.layout.fragment_maps;
            case "layout/fragment_skins_0": return R.layout.fragment_skins;
            case "layout/fragment_addons_0": return R.layout.fragment_addons;
            case "layout/activity_addon_search_0": return R.layout.activity_addon_search;
            case "layout/activity_review_0": return R.layout.activity_review;
            case "layout/activity_addon_detail_0": return R.layout.activity_addon_detail;
            case "layout/item_review_0": return R.layout.item_review;
            case "layout/item_addons_0": return R.layout.item_addons;
            case "layout/item_maps_0": return R.layout.item_maps;
            case "layout/item_skins_0": return R.layout.item_skins;
            case "layout/item_search_addon_0": return R.layout.item_search_addon;
            default: return 0;
        }
    }

    // The variable ids the binding classes pass to notifyPropertyChanged
    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 to 3 have names here; any other id gives null.
        switch (localId) {
            case 0: return "_all";
            case 1: return "addOn";
            case 2: return "review";
            case 3: return "listener";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds just the library's base adapters mapper, so its bindings are consulted alongside
        // the layouts mapped above.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
