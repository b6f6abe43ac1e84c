/*
 * Shows the videos that match a search query passed in through the launching intent. start packs
 * the query into the intent. onCreate binds the views, sets up the list and toolbar, observes the
 * view model's video list and then runs the search. A tap on a row opens the detail screen, and
 * the search view in the toolbar sends new queries to a SearchQueryListener.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import com.bumptech.glide.Glide;
import com.app.core.ui.video.search.SearchQueryListener;
import com.app.core.ui.video.search.SearchVideoViewModel;

import androidx.lifecycle.ViewModelProvider;
import common.helpers.AppHelper;

public class SearchVideoActivity extends AppCompatActivity {
    public SearchVideoAdapter adapter;

    @BindView(R.id.empty_layout)
    public View emptyLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.search_view)
    public MaterialSearchView searchView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public SearchVideoViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        ButterKnife.bind(this);
        // This extra key must match the one written by start below, or the query arrives as null.
        String query = getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.video.search_video.query");
        // The click callback receives the tapped thumbnail view along with the video, so the
        // detail screen can be started from that view.
        this.adapter = new SearchVideoAdapter(Glide.with(this),
                (video, view) -> VideoDetailActivity.start(this, video, view));
        setSupportActionBar(this.toolbar);
        // The toolbar shows the current query as its title.
        getSupportActionBar().setTitle(query);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // New queries typed in the search view go to a listener that holds this activity.
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // The view model comes through a factory from the helper rather than the default one, so
        // it lives as long as this activity's ViewModel scope.
        this.viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(this)).get(SearchVideoViewModel.class);
        // The observer is registered before search runs, so the first list the view model posts
        // reaches the adapter.
        this.viewModel.videos.observe(this, videos -> {
            if (videos == null) {
                return;
            }
            // An empty result shows the empty layout; INVISIBLE hides it but keeps its space in
            // the layout.
            this.emptyLayout.setVisibility(videos.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            // Hand the new page list to the adapter's differ
            this.adapter.submitList(videos);
        });
        this.viewModel.search(query);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // The search view opens from the action_search item of the shared home menu.
        this.searchView.setMenuItem(menu.findItem(R.id.action_search));
        // The shared home menu also has settings and review items, which this screen hides.
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_review).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Launches this screen for a query, so callers never build the intent or extra key by hand.
     */
    public static void start(Context context, String query) {
        Intent intent = new Intent(context, SearchVideoActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.video.search_video.query", query);
        context.startActivity(intent);
    }
}
