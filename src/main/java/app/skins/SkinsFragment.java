/*
 * Lists skin add-ons with category tabs, paging, pull-to-refresh and a sort sheet, and drives all
 * of them through SkinViewModel. onCreate builds the categories from PurchaseConfig. onViewCreated
 * creates the adapter and view model, turns the categories into tabs, and wires the observers and
 * listeners; the tab and scroll listeners reach back into this fragment's public fields.
 * loadingMore is shared state: the scroll and refresh handlers set it when they request a page,
 * and the add-ons observer resets it. EventBus registration spans onAttach to onDetach, and view
 * subscriptions are cleared in onDestroyView.
 */
package app.skins;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FabRecyclerBindingBaseAlt;
import app.addon.action.AddOnDispatcher;
import app.addon.action.AddOnListener;
import app.ui.helpers.PurchaseConfig;
import app.ui.helpers.model.IntHolder;
import ads.AdListener;
import ads.AdManager;

import com.tallatix.superminecraftmod.data.model.AddonCategory;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;

import common.helpers.AppHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinsFragment extends Fragment implements AddOnListener
{
    /**
     * Tab order equals list order, because CategoryTabListener maps a tab position straight back
     * to an index here.
     */
    public List<AddonCategory> categories = new ArrayList<>();
    public FabRecyclerBindingBaseAlt binding;
    /**
     * True while a page request is in flight; it stops the scroll and refresh handlers from
     * sending duplicate requests.
     */
    public boolean loadingMore = false;
    public SkinViewModel viewModel;
    /**
     * Holds subscriptions tied to the view. onDestroyView clears it rather than disposing it, so
     * it can take new subscriptions when the view is recreated.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public SkinItemBinder adapter;

    /**
     * Set in onAttach and nulled in onDetach; the dialog, the sort sheet and the detail screen
     * launches all read it.
     */
    public Context context;

    @Override
    public View onCreateView(final LayoutInflater inflater,final  ViewGroup container, final  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skins, container, false);
        return binding.getRoot();
    }


    /**
     * Delivered on the main thread. Only page 2 opens the sort dialog; other pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(IntHolder event)
    {
        int page = event.value;
        if (page == 2)
        {
            final String[] items = new String[]{"Latest", "Top Rated", "Most Downloaded"};
            FilterBottomSheet.FilterOptions options = new FilterBottomSheet.FilterOptions();
            options.cancelable = true;
            options.title = "Filter by";
            options.items = items;
            // Preselects the current sort, so the sheet opens on the active choice.
            options.selectedIndex = viewModel.getSortIndex();
            // Indexes follow the items array: 0 maps to latest, 1 to rate and 2 to download. Any
            // other index leaves the sort unchanged.
            options.listener = index -> {
                        if (index == 0)
                            viewModel.setSort("latest");
                        else if (index == 1)
                            viewModel.setSort("rate");
                        else if (index == 2)
                            viewModel.setSort("download");
                        else
                            return;
                    };
            FilterBottomSheet sheet = new FilterBottomSheet(context, options);
            sheet.setCancelable(options.cancelable);
            sheet.show();
        }
    }

    @Override
    public void onViewCreated( final View view, final  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is the row listener, so clicks come back to onAddOnClick,
        // onDownloadClick and the other callbacks below.
        adapter = new SkinItemBinder(this);
        ViewModelProvider.Factory factory = AppHelper.getViewModelFactory(requireContext());
        // Scoped to this fragment, so the view model and its loaded pages outlive a view rebuild
        // while the fragment lives.
        viewModel = new ViewModelProvider(this, factory).get(SkinViewModel.class);
        binding.setViewModel(viewModel);

        viewModel.getAddOns().observe(getViewLifecycleOwner(), addOnsState -> {
            // addOnsState.loading is the loading flag. The list is replaced only once loading ends,
            // and the empty-state container shows only for an empty result.
            loadingMore = addOnsState.loading;
            binding.swipeRefresh.setRefreshing(loadingMore);
            if (!addOnsState.loading) {
                adapter.setItems(addOnsState.addOns, adapter.nativeAds);
                binding.container.setVisibility(addOnsState.addOns.isEmpty() ? View.VISIBLE : View.GONE);
            } else
                binding.container.setVisibility(View.GONE);
        });

        // An empty event only stops the refresh spinner.
        disposables.add(viewModel.getEmptyEvents().subscribe(aVoid -> binding.swipeRefresh.setRefreshing(false)));

        // Each error shows a dialog that can't be cancelled by back or outside taps. Retry calls
        // viewModel.retry, and Cancel only dismisses the dialog.
        viewModel.getError().observe(getViewLifecycleOwner(), throwable -> {
            binding.swipeRefresh.setRefreshing(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.connect_error));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.retry), (dialogInterface, i) -> viewModel.retry());
            builder.setNegativeButton(getString(android.R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create().show();
        });

        // Pull-to-refresh is disabled while the view model is in local mode.
        viewModel.getLocalModeLiveData().observe(getViewLifecycleOwner(), localMode -> binding.swipeRefresh.setEnabled(!localMode));
        viewModel.getNativeAds().observe(getViewLifecycleOwner(), nativeAds -> adapter.setNativeAds(nativeAds));

        for (AddonCategory cat : categories)
        {
            // Added in list order, so tab position i matches categories.get(i).
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(cat.getCategoryName()));
        }
        // Registered after the tabs are added, so building the tabs sends no category change
        // through the listener.
        binding.tabLayout.addOnTabSelectedListener(new CategoryTabListener(this));

        // Runs only when getQuery is null. The first tab is already selected by addTab, so
        // select() counts as a reselect, which the listener ignores; the explicit changeCategory
        // call does the loading.
        if (viewModel.getQuery() == null && !categories.isEmpty()) {
            String categoryKey = categories.get(0).getCategoryKey();
            TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
                viewModel.changeCategory(categoryKey);
            }
        }

        // The vertical LinearLayoutManager is needed because LoadMoreScrollListener casts the
        // layout manager to this type.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView's size doesn't depend on its contents, so item changes don't force a
        // full relayout.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // Refresh reloads from offset 0 with the true flag, guarded by loadingMore just like
        // paging.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            if (!loadingMore) {
                viewModel.requestPage(0, true);
                loadingMore = true;
            }
        });
        binding.fab.setOnClickListener(v -> binding.recyclerView.scrollToPosition(0));
    }

    @Override
    public void onDownloadClick(final  AddOn addOn) {
        AddOnDispatcher.dispatchDownloadClick(this, addOn);
    }

    @Override
    public void onAddOnClick(final  AddOn addOn) {
        // The detail screen opens when the ad closes and also when it fails, so a click opens it
        // in either case.
        AdManager.getInstance().showAd(new AdListener() {
            @Override
            public void onAdClosed() {
                AddonDetailActivity.start(context, addOn);
            }

            @Override
            public void onAdFailed() {
                AddonDetailActivity.start(context, addOn);
            }
        });
    }

    @Override
    public void onShareClick(final  AddOn addOn) {
        AddOnDispatcher.dispatchShareClick(this, addOn);
    }

    @Override
    public void onFavoriteToggled(final  AddOn addOn) {
        viewModel.toggleFavorite(addOn);
    }

    @Override
    public void onAttach(final  Context context) {
        super.onAttach(context);
        this.context = context;
        // EventBus rejects a second register of the same subscriber, so this must stay paired with
        // the unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(final  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Categories are built on every create, a state restore included, so the tabs come back.
        if (categories.isEmpty()) {
            // filterLabels and filterKeys are parallel arrays: index i of each forms one category,
            // so filterKeys must be at least as long as filterLabels.
            for (int i = 0; i < PurchaseConfig.filterLabels.length; ++i) {
                categories.add(new AddonCategory(PurchaseConfig.filterLabels[i], PurchaseConfig.filterKeys[i]));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Cleared so that the detached fragment no longer holds the Context.
        context = null;
    }
}
