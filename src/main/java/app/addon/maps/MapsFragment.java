/*
 * Shows a paged, category-tabbed list of map add-ons with pull-to-refresh, sort filtering and
 * native ads. onCreate fills categories from PurchaseConfig; onViewCreated builds the tabs,
 * adapter and observers, and the view model's add-on state then drives the list, the refresh
 * spinner and the empty view. isLoading is shared with MapScrollListener and the refresh handler
 * to gate new page requests, and both listeners read this fragment's public fields directly.
 * onAttach and onDetach hold the context and the EventBus registration, through which menu events
 * open the sort sheet.
 */
package app.addon.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.AddonCategory;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;

import app.addon.action.AddOnDispatcher;
import app.addon.action.AddOnListener;
import app.ui.binding.FabRecyclerBindingBase;
import app.ui.helpers.PurchaseConfig;
import app.ui.helpers.model.IntHolder;
import ads.AdListener;
import ads.AdManager;
import common.helpers.AppHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapsFragment extends Fragment implements AddOnListener {
    ///////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////

    public MapItemPresenter adapter;

    /**
     * Set true as soon as a page is requested and overwritten by each state update from the view
     * model; scroll paging and pull-to-refresh both request nothing while it is true.
     */
    public boolean isLoading = false;

    public FabRecyclerBindingBase binding;
    public MapViewModel viewModel;

    public Context context;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled once in onCreate; its order is the tab order, so tab position i maps to
     * categories.get(i).
     */
    public List<AddonCategory> categories = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////////
    // MAJOR: Lifecycle Controller
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the scroll listener and the observers below reach the fab,
        // swipeRefresh, container and list through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_maps, container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment itself is the row listener, receiving download, open, share and favorite
        // clicks.
        adapter = new MapItemPresenter(this);

        // Scoped to this fragment through ViewModelProvider, so the same instance is returned when
        // the view is recreated while the fragment lives.
        viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(requireContext())).get(MapViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.getAddOns().observe(getViewLifecycleOwner(), addOnsState -> {
            isLoading = addOnsState.loading;
            binding.swipeRefresh.setRefreshing(isLoading);
            // Only a finished state replaces the items, passing along the ads the adapter already
            // holds. The empty container shows only when that finished list is empty, and stays
            // hidden while any load runs.
            if(!addOnsState.loading) {
                adapter.setItems(addOnsState.addOns,adapter.nativeAds);
                binding.container.setVisibility(addOnsState.addOns.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                binding.container.setVisibility(View.GONE);
            }
        });

        // Empty events only stop the spinner; the subscription is held in disposables and cleared
        // in onDestroyView.
        disposables.add(viewModel.getEmptyEvents().subscribe(aVoid -> binding.swipeRefresh.setRefreshing(false)));

        viewModel.getError().observe(getViewLifecycleOwner(), throwable -> {
            binding.swipeRefresh.setRefreshing(false);

            // Uses the context saved in onAttach. Since setCancelable(false) is set, back presses
            // and outside taps do not close it; only retry or cancel do.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.connect_error));
            builder.setCancelable(false);

            builder.setPositiveButton(getString(R.string.retry), (dialogInterface, i) -> viewModel.retry());
            builder.setNegativeButton(getString(android.R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create().show();
        });

        // Pull-to-refresh is disabled while the view model is in local mode.
        viewModel.getLocalModeLiveData().observe(getViewLifecycleOwner(), localMode -> binding.swipeRefresh.setEnabled(!localMode));

        // Ads arriving later are stored in the adapter, and the next finished state hands
        // adapter.nativeAds back in with the items.
        viewModel.getNativeAds().observe(getViewLifecycleOwner(), nativeAds -> adapter.setNativeAds(nativeAds));

        // Tabs are added before the listener is attached, so any selection made while adding them
        // fires no category change.
        for (AddonCategory category : categories) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(category.getCategoryName()));
        }
        binding.tabLayout.addOnTabSelectedListener(new CategoryTabListener(this));

        // Runs only while the view model has no query yet. TabLayout normally selects the first
        // tab added, so select() here may reach only the empty onTabReselected; the explicit
        // changeCategory is what loads the first category.
        if(viewModel.getQuery() == null && !categories.isEmpty()) {
            String categoryKey = categories.get(0).getCategoryKey();
            TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
            if(tab != null) {
                tab.select();
                viewModel.changeCategory(categoryKey);
            }
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // The scroll listener reads adapter, isLoading, viewModel and binding from this fragment,
        // so it is added only after all are set.
        binding.recyclerView.addOnScrollListener(new MapScrollListener(this));
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // Refresh reloads from offset 0 with clear set, replacing the list rather than
            // appending. While a load runs the gesture starts nothing, and the spinner is reset by
            // the next state, empty event or error.
            if(!isLoading) {
                viewModel.requestPage(0, true);
                isLoading = true;
            }
        });

        binding.fab.setOnClickListener(v -> binding.recyclerView.scrollToPosition(0));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implementation AddOnListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDownloadClick(AddOn addOn) {
        AddOnDispatcher.dispatchDownloadClick(this, addOn);
    }

    @Override
    public void onAddOnClick(AddOn addOn) {
        // Both callbacks open the same detail screen, so the add-on opens whether the ad is closed
        // or fails.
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
        AddOnDispatcher.dispatchShareClick(this, addOn);
    }

    @Override
    public void onFavoriteToggled(AddOn addOn) {
        viewModel.toggleFavorite(addOn);
    }

    /**
     * Delivered on the main thread while the fragment is attached; only a value of 1 opens the
     * sort sheet, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(IntHolder intHolder) {
        if(intHolder.value == 1) {
            String[] filterItems = new String[] {"Latest", "Top Rated", "Most Downloaded"};
            FilterBottomSheet.FilterOptions options = new FilterBottomSheet.FilterOptions();
            options.cancelable = true;
            options.title = "Filter by";
            options.items = filterItems;
            // The sheet preselects the view model's current sort; positions 0, 1 and 2 map to
            // latest, rate and download, and any other position leaves the sort unchanged.
            options.selectedIndex = viewModel.getSortIndex();
            options.listener = position -> {
                if (position == 0) {
                    viewModel.setSort("latest");
                }
                else if (position == 1) {
                    viewModel.setSort("rate");
                }
                else if(position == 2) {
                    viewModel.setSort("download");
                }
            };

            FilterBottomSheet filter = new FilterBottomSheet(context, options);
            filter.setCancelable(options.cancelable);
            filter.show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // MAJOR: Lifecycle Controller
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Paired with EventBus.getDefault().unregister(this) in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isEmpty guard stops a second onCreate on this instance from appending duplicates.
        // The two arrays are read by the same index, so filterKeys needs at least as many entries
        // as filterLabels.
        if(categories.isEmpty()) {
            for(int i = 0; i < PurchaseConfig.filterLabels.length; ++i) {
                categories.add(new AddonCategory(PurchaseConfig.filterLabels[i], PurchaseConfig.filterKeys[i]));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() keeps the container usable, so the next onViewCreated can
        // add a new subscription.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // With the context cleared, dialogs, the sort sheet and detail launches rely on running
        // only while attached.
        this.context = null;
    }
}
