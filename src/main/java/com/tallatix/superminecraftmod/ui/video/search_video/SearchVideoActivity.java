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

import d.d.a.Glide;
import com.app.core.GlideRequests;
import com.app.core.ui.video.search.SearchQueryListener;
import com.app.core.ui.video.search.SearchVideoViewModel;

import f.p.ViewModelProvider;
import f.s.AsyncPagedListDiffer;
import f.s.PagedList;
import f.y.ViewModelFactoryProvider;

import java.util.List;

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
        // This is null when the activity is started without this key. start() must use the same
        // key string.
        String query = getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.video.search_video.query");
        // Tapping a row opens the detail screen for that video, passing the tapped view along.
        this.adapter = new SearchVideoAdapter((GlideRequests) Glide.b(this).a(this),
                (video, view) -> VideoDetailActivity.start(this, video, view));
        a(this.toolbar);
        p().a(query);
        p().c(true);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        this.viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getFactory(this)).a(SearchVideoViewModel.class);
        this.viewModel.videos.a(this, videos -> {
            // A null list is ignored, so the previous rows and empty view stay as they were.
            if (videos == null) {
                return;
            }
            // An empty list shows the empty layout. INVISIBLE still keeps its space in the layout.
            this.emptyLayout.setVisibility(videos.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            // Hand the new page list to the adapter's differ
            AsyncPagedListDiffer differ = this.adapter.a;
            // Only the first list, taken while both f_3 and g are null, sets e. Every later list
            // must report the same f() or this throws.
            if (differ.f_3 == null && differ.g == null) {
                differ.e = videos.f();
            } else if (videos.f() != differ.e) {
                throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
            }
            // The counter is incremented even when the same list is resubmitted, and its new value
            // travels with the background task below.
            int generation = ++differ.h;
            // Resubmitting the list already held does nothing beyond the counter.
            if (videos != differ.f_3) {
                PagedList previous = differ.g;
                // The first list is shown at once without a diff, with all size() items reported
                // from index 0.
                if (differ.f_3 == null && differ.g == null) {
                    differ.f_3 = videos;
                    differ.f_3.a(differ.j);
                    videos.a((List) null, differ.l);
                    differ.a_4.c(0, videos.size());
                    differ.a(null, videos, null);
                } else {
                    // Otherwise the held list is detached, its i() copy is kept in g, and f_3 is
                    // cleared before diffing.
                    PagedList current = differ.f_3;
                    if (current != null) {
                        current.a(differ.l);
                        differ.f_3.b(differ.j);
                        differ.g = (PagedList) differ.f_3.i();
                        differ.f_3 = null;
                    }
                    PagedList oldSnapshot = differ.g;
                    // The diff needs g set and f_3 null. This check guards that state.
                    if (oldSnapshot == null || differ.f_3 != null) {
                        throw new IllegalStateException("must be in snapshot state to diff");
                    }
                    PagedList<Video> newSnapshot = (PagedList) videos.i();
                    // The diff of the two i() copies runs on the executor from b, not in this
                    // callback.
                    differ.b.a().execute(new f.s.b(differ, oldSnapshot, newSnapshot, generation, videos, null));
                }
            }
        });
        // This runs on every onCreate, so a recreated activity searches again with the intent's
        // query.
        this.viewModel.search(query);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // This links the search view to the shared menu's search item. That menu's settings and
        // review items are hidden on this screen.
        this.searchView.setMenuItem(menu.findItem(R.id.action_search));
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_review).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, String query) {
        Intent intent = new Intent(context, SearchVideoActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.video.search_video.query", query);
        context.startActivity(intent);
    }
}
