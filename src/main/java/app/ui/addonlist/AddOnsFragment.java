/*
 * Shows a paged list of add-ons with category tabs, a sort filter sheet, pull-to-refresh and
 * native ad rows. The view model is created in onViewCreated, and its LiveData drive the list,
 * spinner, empty view, error dialog and ads. Tab, scroll, refresh and filter events call back into
 * the view model. pageLoading is shared with InfiniteScrollListener and blocks a new page request
 * until a state with loading false arrives. Callback order matters: onCreate fills categories
 * before onViewCreated builds tabs from them, and onAttach sets context and registers for EventBus
 * menu events, which onDetach undoes.
 */
package app.ui.addonlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.AddonCategory;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;

import ads.AdListener;
import ads.AdManager;
import app.addon.action.AddOnListener;
import app.ui.binding.TabsFragmentBinding;
import app.ui.helpers.PurchaseConfig;
import app.ui.helpers.model.IntHolder;
import common.helpers.AppHelper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AddOnsFragment extends Fragment implements AddOnListener {

    public TabsFragmentBinding binding;
    public AddOnItemBinder adapter;
    public Context context;
    /**
     * True from a page request until the next state with loading false arrives. It is shared with
     * InfiniteScrollListener.
     */
    public boolean pageLoading = false;
    /**
     * Tab order follows this list, and CategoryTabListener indexes it by tab position.
     */
    public List<AddonCategory> categories = new ArrayList<>();
    public DefaultAddOnsViewModel viewModel;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_addons, container, false);

        return binding.getRoot();
    }


    /**
     * Runs on the main thread for EventBus IntHolder events. Only value 0 opens the sort filter;
     * other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(IntHolder event) {
        if (event.value == 0) {
            String[] items = {"Latest", "Top Rated", "Most Downloaded"};
            FilterBottomSheet.FilterOptions options = new FilterBottomSheet.FilterOptions();
            options.cancelable = true;
            options.title = "Filter by";
            options.items = items;
            // Marks the current sort as selected. Choices 0, 1 and 2 map to latest, rate and
            // download, the same order that getSortIndex uses.
            options.selectedIndex = viewModel.getSortIndex();
            options.listener = i -> {

                if (i == 0) {
                    viewModel.setSort("latest");
                } else if (i == 1) {
                    viewModel.setSort("rate");
                } else if (i == 2) {
                    viewModel.setSort("download");
                }
            };
            FilterBottomSheet sheet = new FilterBottomSheet(context, options);
            sheet.setCancelable(options.cancelable);
            sheet.show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new AddOnItemBinder(this);

        // The model is scoped to this fragment, so it and its loaded list survive view recreation
        // and configuration changes.
        viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(requireContext()))
                .get(DefaultAddOnsViewModel.class);

        binding.setViewModel(viewModel);


        viewModel.getAddOns().observe(getViewLifecycleOwner(), addOnsState -> {
            // Copies the loading flag so that scrolling and refresh don't request another page
            // while one is loading.
            pageLoading = addOnsState.loading;
            binding.swipeRefreshLayout.setRefreshing(addOnsState.loading);


            if (!addOnsState.loading) {
                adapter.setItems(addOnsState.addOns, adapter.nativeAds);
                // The empty view shows only when a load has finished with no add-ons.
                binding.constraintLayout.setVisibility(addOnsState.addOns.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                binding.constraintLayout.setVisibility(View.GONE);
            }

        });

        // Stops the spinner when a page comes back empty.
        disposables.add(viewModel.getEmptyEvents().subscribe(o -> {
            binding.swipeRefreshLayout.setRefreshing(false);
        }));


        // Error values come only from fetches that fail after data has loaded. The dialog cannot
        // be cancelled from outside its buttons.
        viewModel.getError().observe(getViewLifecycleOwner(), throwable -> {
            binding.swipeRefreshLayout.setRefreshing(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.connect_error));
            builder.setCancelable(false);
            // Retry emits on the view model's retry signal, which lets the failed fetch run again.
            // Cancel leaves the fetch waiting for a later retry.
            builder.setPositiveButton(getString(R.string.retry), (dialog, id) -> viewModel.retry());
            builder.setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> dialog.dismiss());
            builder.create().show();
        });

        viewModel.getLocalModeLiveData().observe(getViewLifecycleOwner(), localMode -> {
            // Pull-to-refresh is turned off in local mode, where requestPage is ignored anyway.
            binding.swipeRefreshLayout.setEnabled(!localMode);
        });


        viewModel.getNativeAds().observe(getViewLifecycleOwner(),
                unifiedNativeAds -> adapter.setNativeAds(unifiedNativeAds));

        // Tabs are added in the same order as categories, which CategoryTabListener relies on.
        for (AddonCategory category : categories) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(category.getCategoryName()));
        }
        binding.tabLayout.addOnTabSelectedListener(new CategoryTabListener(this));

        // query is null only until a category has been sent to the view model, so this first
        // selection runs only on the model's first setup.
        if (viewModel.getQuery() == null) {
            if (!categories.isEmpty()) {
                String category = categories.get(0).getCategoryKey();
                TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                    // Sending the category explicitly starts the first remote load, because
                    // categorySubject has no initial value.
                    viewModel.changeCategory(category);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        // A refresh requests start 0 with refresh true, which replaces the list instead of
        // appending to it. While a page is loading, the request is skipped.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!pageLoading) {
                viewModel.requestPage(0, true);
                pageLoading = true;
            }
        });
        binding.fab.setOnClickListener(v -> binding.recyclerView.scrollToPosition(0));
    }

    @Override
    public void onDownloadClick(AddOn addOn) {
        // The download button opens the detail screen, like a click on the row.
        onAddOnClick(addOn);
    }

    @Override
    public void onAddOnClick(AddOn addOn) {
        // Either way the detail screen opens after the ad, whether the ad closes or fails to show.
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
    public void onShareClick(AddOn addOn) {
        // Sharing goes through AppHelper.shareApp with only the context; the add-on is not passed.
        AppHelper.shareApp(context);
    }

    @Override
    public void onFavoriteToggled(AddOn addOn) {
        viewModel.toggleFavorite(addOn);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Menu events arrive only between this registration and the matching unregister in
        // onDetach.
        EventBus.getDefault().register(AddOnsFragment.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Categories are built on every creation, with saved state too, so the tabs come back.
        // filterKeys must be at least as long as filterLabels.
        if (categories.isEmpty()) {
            for (int i = 0; i < PurchaseConfig.filterLabels.length; i++) {
                categories.add(new AddonCategory(PurchaseConfig.filterLabels[i],
                        PurchaseConfig.filterKeys[i]));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The empty-event subscription belongs to the view, so it ends with the view. clear leaves
        // the container usable for the next view.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(AddOnsFragment.this);
        // Dropped so the fragment keeps no reference to the context after detach.
        this.context = null;
    }
}
