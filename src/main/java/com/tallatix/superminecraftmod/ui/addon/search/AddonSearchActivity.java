/*
 * Shows add-on search results for a query passed in through the launching Intent, and sends list
 * item actions back out. start() stores the query under KEY_QUERY. onCreate reads it, hands it to
 * the view model and observes the search result, switching between the refreshing spinner, the
 * result list and the empty panel. The loading flag is shared between that observer and refresh():
 * a reset result sets it, a finished result clears it, and refresh() only requests page 0 while it
 * is false. The filter sheet maps its row index to a sort order string.
 */
package com.tallatix.superminecraftmod.ui.addon.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.dialog.bottomSheet.FilterBottomSheet;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.ui.binding.SearchFragmentBinding;
import app.addon.action.AddOnDispatcher;
import app.addon.action.AddOnListener;
import addon.search.AddonSearchAdapter;
import addon.search.AddonSearchQueryListener;
import addon.search.AddonSearchScrollListener;
import addon.search.AddonSearchViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import common.helpers.AppHelper;

/**
 * Activity for searching addons
 */
public class AddonSearchActivity extends AppCompatActivity implements AddOnListener {
    /**
     * Extra key under which start() stores the query and onCreate reads it back, so both sides
     * must use this same constant.
     */
    private static final String KEY_QUERY = "com.tallatix.superminecraftmod.ui.addon.search.query";

    /**
     * True while a reset (first-page) load is pending, which keeps refresh() from stacking
     * requests.
     */
    public boolean loading = false;
    public SearchFragmentBinding binding;
    public AddonSearchAdapter adapter;
    public AddonSearchViewModel viewModel;

    public AddonSearchActivity() {
        // The adapter is built in the constructor, before onCreate, and receives this activity; it
        // already exists when the RecyclerView is wired to it.
        this.adapter = new AddonSearchAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null if the activity was launched without the extra; the value goes unchanged to
        // the view model and the toolbar title.
        String query = getIntent().getStringExtra(KEY_QUERY);
        viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(this)).get(AddonSearchViewModel.class);
        // setContentView must run before any of the binding's views are touched below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addon_search);

        binding.setViewModel(viewModel);

        viewModel.setQuery(query);
        viewModel.getSearchResult().observe(this, result -> {
            // Trace: a result with reset=true sets loading and shows the spinner; the next result
            // with reset=false clears both, so refresh() is allowed again.
            loading = result.reset;
            binding.swipeRefreshLayout.setRefreshing(result.reset);
            if (!result.reset) {
                // The adapter's own current nativeAds list is passed back in, so only the items
                // change here.
                adapter.setItems(result.items, adapter.nativeAds);
                // With 0 items the empty panel becomes VISIBLE and the list GONE; with 3 items it
                // is the reverse.
                binding.constraintLayout.setVisibility(result.items.isEmpty() ? View.VISIBLE : View.GONE);
                binding.recyclerView.setVisibility(result.items.isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE hides the empty panel during a reset load while
                // keeping its space in the layout.
                binding.constraintLayout.setVisibility(View.INVISIBLE);
            }
        });
        viewModel.getNativeAds()
        .observe(this, unifiedNativeAds -> {
            // This observer only logs the ad count; it does not feed the adapter.
            Log.d("UnifiedNativeAdsManager", String.valueOf(unifiedNativeAds.size()));
        });

        setSupportActionBar(binding.toolbar);
        // Once setSupportActionBar has run, the bar is the toolbar, so the title shows the raw
        // query.
        getSupportActionBar().setTitle(query);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new AddonSearchScrollListener(this));

        // Pull-to-refresh goes through refresh(), so the loading guard applies to swipes too.
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);
        binding.fab.setOnClickListener(v -> {
            binding.recyclerView.scrollToPosition(0);
        });

        binding.searchView.setOnQueryTextListener(new AddonSearchQueryListener(this));
    }

    @Override
    public void onBackPressed() {
        // When isSearchOpen() reports true, Back is consumed by the search view's closeSearch(). The activity only
        // closes otherwise.
        if (binding.searchView.isSearchOpen()) {
            binding.searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                String[] filterItems = new String[] {"Latest", "Top Rated", "Most Downloaded"};
                FilterBottomSheet.FilterOptions options = new FilterBottomSheet.FilterOptions();
                options.cancelable = true;
                options.title = "Filter by";
                options.items = filterItems;
                // The pre-selected row comes from getSortIndex() and is read in the same 0–2
                // positions as the labels.
                options.selectedIndex = viewModel.getSortIndex();
                // Rows 0, 1 and 2 map to latest, rate and download; any other index leaves the
                // sort order unchanged.
                options.listener = index -> {
                    switch (index) {
                        case 0:
                            viewModel.setSortOrder("latest");
                            break;
                        case 1:
                            viewModel.setSortOrder("rate");
                            break;
                        case 2:
                            viewModel.setSortOrder("download");
                            break;
                    }
                };
                FilterBottomSheet filterBottomSheet = new FilterBottomSheet(this, options);
                // The sheet can be dismissed only while options.cancelable is true, which it always
                // is here.
                filterBottomSheet.setCancelable(options.cancelable);
                filterBottomSheet.show();
                break;
        }

        // Both handled cases still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    public static void start(Context context, String query) {
        Intent starter = new Intent(context, AddonSearchActivity.class);
        starter.putExtra(KEY_QUERY, query);
        context.startActivity(starter);
    }

    /**
     * Asks for page 0 with the reset flag and marks loading at once, so a second swipe before the
     * reset result arrives is ignored.
     */
    public final void refresh() {
        if (!loading) {
            viewModel.requestPage(0, true);
            loading = true;
        }
    }

    @Override
    public void onDownloadClick(AddOn addOn) {
        AddOnDispatcher.dispatchDownloadClick(this, addOn);
    }

    @Override
    public void onAddOnClick(AddOn addOn) {
        AddonDetailActivity.start(this, addOn);
    }

    @Override
    public void onShareClick(AddOn addOn) {
        AddOnDispatcher.dispatchShareClick(this, addOn);
    }

    @Override
    public void onFavoriteToggled(AddOn addOn) {
        // Reaches through the view model to its repository's local data source. Success does
        // nothing and a failure is only logged, with String.valueOf turning a null message into
        // the text null.
        viewModel.repository.localDataSource.toggleFavorite(addOn)
                .subscribe(() -> { }, throwable -> Log.d("xxx", String.valueOf(throwable.getMessage())));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // Hands the search menu item to the search view. This needs the menu inflated first, so it
        // cannot move to onCreate.
        binding.searchView.setMenuItem(menu.findItem(R.id.action_search));

        // The review action from the shared home menu is hidden on this screen.
        menu.findItem(R.id.action_review).setVisible(false);

        return true;
    }
}
