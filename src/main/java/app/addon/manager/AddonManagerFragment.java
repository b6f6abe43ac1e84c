/*
 * Screen that lists add-ons under two tabs, whose titles are also the queries sent to the view
 * model. Selecting a tab submits its title, and the view model answers with an AddOnsState that
 * fills the adapter. Native ads arrive on a separate stream and are handed to the same adapter. A
 * row click shows an ad and then opens the detail screen, and the favorite toggle is passed on to
 * the view model.
 */
package app.addon.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;

import app.adapter.AddonListUpdater;
import app.ui.addonlist.AddOnItemBinder;
import app.addon.action.AddOnListener;
import app.ui.binding.TabListBinding;
import ads.AdListener;
import ads.AdManager;

import common.helpers.AppHelper;

import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.List;

public class AddonManagerFragment extends Fragment implements AddOnListener {
    /**
     * Set in onAttach and cleared in onDetach; used to open screens, to share and to build the
     * layout manager.
     */
    public Context context;
    public AddOnItemBinder adapter;
    public TabListBinding binding;
    /**
     * Order matters: tab positions index this list, and the first entry is the initial query.
     */
    public List<String> tabTitles = Arrays.asList(new String[]{"My Addons", "Favorites"});
    public AddonManagerViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manager, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adapter = new AddOnItemBinder(this);
        // The view model is scoped to this fragment, so it and its last query outlive a rebuilt
        // view.
        this.viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(requireContext())).get(AddonManagerViewModel.class);
        this.binding.setViewModel(this.viewModel);
        this.viewModel.getAddOns().observe(getViewLifecycleOwner(), addOnsState -> {
            AddonListUpdater updater = this.adapter;
            // New items are set together with the ads the adapter already holds, since items and
            // ads come from separate streams.
            updater.setItems(addOnsState.addOns, updater.nativeAds);
            // An empty result hides the list and shows the empty-state layout instead.
            this.binding.recyclerView.setVisibility(addOnsState.addOns.isEmpty() ? View.GONE : View.VISIBLE);
            this.binding.constraintLayout.setVisibility(addOnsState.addOns.isEmpty() ? View.VISIBLE : View.GONE);
        });
        this.viewModel.getNativeAds().observe(getViewLifecycleOwner(), ads -> this.adapter.setNativeAds(ads));
        for (String tabTitle : this.tabTitles) {
            TabLayout tabLayout = this.binding.tabLayout;
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        this.binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        // A query exists only after one was submitted, so this runs on first creation and is
        // skipped when the view is rebuilt around a view model that already holds one. The first
        // title is submitted directly instead of being left to the tab listener.
        if (this.viewModel.currentQuery() == null && !this.tabTitles.isEmpty()) {
            String firstTitle = this.tabTitles.get(0);
            TabLayout.Tab firstTab = this.binding.tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
                this.viewModel.submitQuery(firstTitle);
            }
        }
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDownloadClick(AddOn addOn) {
        // The download button opens the detail screen, like a click on the row.
        onAddOnClick(addOn);
    }

    @Override
    public void onAddOnClick(final AddOn addOn) {
        // Opening the detail screen waits on the ad: it starts when the ad closes or fails, so the
        // user reaches it either way.
        AdManager.getInstance().showAd(new AdListener() {
            @Override
            public void onAdClosed() {
                AddonDetailActivity.start(AddonManagerFragment.this.context, addOn);
            }

            @Override
            public void onAdFailed() {
                AddonDetailActivity.start(AddonManagerFragment.this.context, addOn);
            }
        });
    }

    @Override
    public void onShareClick(AddOn addOn) {
        AppHelper.shareApp(this.context);
    }

    @Override
    public void onFavoriteToggled(AddOn addOn) {
        this.viewModel.toggleFavorite(addOn);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }
}
