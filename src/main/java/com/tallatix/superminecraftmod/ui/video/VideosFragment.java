/*
 * Hosts the video list screen: category tabs, a list of videos and ads, a progress bar, an empty
 * view and a button that scrolls back to the top. VideosViewModel feeds it through LiveData for
 * categories and list state, and through an Rx stream that hides the progress bar when loading
 * ends. The fragment sends category choices, favorite toggles and new sort orders back to the view
 * model. It listens on EventBus from onAttach to onDetach, and an IntHolder event with value 4
 * opens a dialog where sort rules can be reordered by drag and changed by spinner.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.ui.helpers.model.IntHolder;
import app.videos.SwipeDragCallback;
import app.videos.VideoSorter;
import app.videos.VideosScrollListener;
import app.videos.VideoListState;
import app.videos.VideosViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideosFragment extends Fragment implements VideoAdapter.VideoClickListener {

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.empty_layout)
    public View emptyLayout;

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.fab)
    public FloatingActionButton fab;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public Unbinder unbinder;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public VideoAdapter videoAdapter;
    public VideosViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The registration spans the whole attachment and is matched by unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Glide is tied to this fragment, and the fragment itself receives video and favorite
        // clicks.
        videoAdapter = new VideoAdapter(Glide.with(this), this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(new VideosScrollListener(this));

        fab.setOnClickListener(v -> recyclerView.scrollToPosition(0));

        viewModel = new ViewModelProvider(this,
                common.helpers.AppHelper.getViewModelFactory(requireContext())).get(VideosViewModel.class);

        // The view lifecycle owner ties these observers to the view rather than to the fragment.
        viewModel.getCategories().observe(getViewLifecycleOwner(), this::showCategories);
        viewModel.getState().observe(getViewLifecycleOwner(), this::showState);
        // This subscription is not lifecycle aware, so it is kept in disposables, which
        // onDestroyView clears.
        disposables.add(viewModel.getLoadingFinished().subscribe(o -> progressBar.setVisibility(View.INVISIBLE)));
    }

    // Tints the row that is being dragged
    public static Void highlightDragged(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SortVideosAdapter.VH) {
            int color = ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.colorPrimaryDark);
            viewHolder.itemView.setBackgroundColor(color);
        }
        // The Void result exists only so the method can serve as a callback, and null is the only
        // value it can return.
        return null;
    }

    public static Void clearDragged(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SortVideosAdapter.VH) {
            // Transparent removes the tint.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        return null;
    }

    /**
     * Moves a row by removing it and reinserting it at the target index. For rows A, B, C, moving
     * from 0 to 2 gives B, C, A. The adapter's list changes in place, so getItems later returns
     * the new order.
     */
    public static Void moveSortItem(SortVideosAdapter adapter, Integer from, Integer to) {
        int fromPosition = from;
        int toPosition = to;
        Pair<Integer, VideoSorter.SortOrder> item = adapter.items.remove(fromPosition);
        adapter.items.add(toPosition, item);
        adapter.notifyItemMoved(fromPosition, toPosition);
        Log.d("DRAG_DROP", fromPosition + " ... " + toPosition);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(IntHolder event) {
        // Only event value 4 opens the sort dialog, and other values are ignored.
        if (event.value == 4) {

            // No parent is given, because the dialog supplies the container for this view.
            final View view = LayoutInflater.from(requireContext()).inflate(R.layout.alert_sort_videos, null);
            final RecyclerView sortList = view.findViewById(R.id.recyclerView);

            sortList.setHasFixedSize(true);
            sortList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

            final List<Pair<Integer, VideoSorter.SortOrder>> original = viewModel.getSortOrders();
            // The drag callback reads itemTouchHelper when a handle is touched, and by then the
            // field has been assigned below.
            final SortVideosAdapter sortVideosAdapter = new SortVideosAdapter(original, viewHolder -> {
                itemTouchHelper.startDrag(viewHolder);
                return null;
            });
            sortList.setAdapter(sortVideosAdapter);

            // Moves reorder the adapter's list, and the other two callbacks tint and clear the row
            // being dragged.
            SwipeDragCallback swipeDragCallback = new SwipeDragCallback(
                    (from, to) -> moveSortItem(sortVideosAdapter, from, to),
                    VideosFragment::highlightDragged,
                    VideosFragment::clearDragged
            );

            // Each dialog gets a new helper, which replaces the field value left by any earlier
            // dialog.
            itemTouchHelper = new ItemTouchHelper(swipeDragCallback);
            itemTouchHelper.attachToRecyclerView(sortList);

            new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle("Sort")
                    .setView(view)
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        // A copy taken when OK is pressed.
                        final List<Pair<Integer, VideoSorter.SortOrder>> sortedItems = sortVideosAdapter.getItems();

                        Log.d("DRAG_DROP", Stream.of(sortedItems).map(p -> {
                                    return requireContext().getString(p.first) + ": " + p.second;
                                }).toList().toString()
                        );

                        // The adapter copied original, so this compares the order before and after
                        // the dialog. Pair.equals checks both the label id and the sort order, and
                        // an unchanged list triggers no reload.
                        if (!original.equals(sortedItems)) {
                            // The progress bar stays visible until the loading-finished stream
                            // fires or a new state hides it.
                            progressBar.setVisibility(View.VISIBLE);
                            viewModel.setSortOrders(sortedItems);
                        }
                    }).show();

        }
    }

    public ItemTouchHelper itemTouchHelper = null;

    public final void showState(final VideoListState videoListState) {
        // A null state leaves the screen unchanged.
        if (videoListState == null) return;

        Log.d(">>>", videoListState.items.size() + " ... " + videoListState.scrollToTop);

        // The callback runs after the diff has been applied, so the scroll to the top sees the new
        // list.
        videoAdapter.submitList(videoListState.items, () -> {
            if (videoListState.scrollToTop) {
                recyclerView.scrollToPosition(0);
            }
        });

        progressBar.setVisibility(videoListState.loading ? View.VISIBLE : View.INVISIBLE);
        // The empty view shows only when loading is done and the list has no items. While loading
        // it stays hidden whatever the item count.
        if (videoListState.loading) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(
                    videoListState.items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onFavoriteClick(Video video) {
        viewModel.toggleFavorite(video);
    }

    @Override
    public void onVideoClick(Video video, View sharedView) {
        VideoDetailActivity.start(requireActivity(), video, sharedView);
    }

    public final void showCategories(final List<VideoCategory> categories) {
        Log.d("@@@", "" + categories);
        if (categories == null) return;
        // Tabs are added in list order, so a tab's position indexes straight into categories.
        for (VideoCategory category : categories) {
            tabLayout.addTab(tabLayout.newTab().setText(category.getTitle()));
        }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewModel.selectCategory(categories.get(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        // Select the first category when none is selected yet
        if (viewModel.getSelectedCategory().getValue() == null && !categories.isEmpty()) {
            final VideoCategory category = categories.get(0);
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            // getTabAt returns null when there is no tab at index 0, and then nothing is selected.
            if (firstTab != null) {
                firstTab.select();
                viewModel.selectCategory(category);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loading-finished subscription so it cannot reach progressBar after the view is
        // gone.
        disposables.clear();
        // Detaching the adapter lets the RecyclerView release its holders before unbind undoes the
        // bindings.
        recyclerView.setAdapter(null);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the register call in onAttach.
        EventBus.getDefault().unregister(this);
    }
}
