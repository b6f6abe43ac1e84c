/*
 * Shows the reviews for one addon in a paged list. The addon id and its average rating come from
 * the intent extras that start() writes. onCreate binds the layout and wires the list, the refresh
 * gesture, the write-review text, the scroll-to-top button and the retry button. It then observes
 * the view model's state and makes the first page request. The isLoading flag is shared between
 * the state observer, which sets it from each state, and the refresh listener, which reads it.
 * setAddOnId runs before requestPage, so the first request already has the addon id.
 */
package com.tallatix.superminecraftmod.ui.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.dialog.WriteReviewDialog;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.ui.binding.ReviewsFragmentBinding;
import app.addon.review.ReviewAdapter;
import app.addon.review.ReviewScrollListener;
import app.addon.review.ReviewsViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import common.helpers.AppHelper;

public class ReviewActivity extends AppCompatActivity {
    public ReviewsFragmentBinding binding;
    public ReviewsViewModel viewModel;
    public ReviewAdapter adapter;

    /**
     * Copies state.loading on every state update. The refresh listener also sets it to true right
     * after it asks for page 0, so further swipes are ignored until a state arrives.
     */
    public boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(this)).get(ReviewsViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review);
        binding.setViewModel(viewModel);

        // The extra is a double and is rounded to the nearest whole star, so 3.5 becomes 4 and 4.4
        // becomes 4. A missing extra gives 0, shown as "0 out of 5".
        int rating = (int) Math.round(getIntent().getDoubleExtra("com.tallatix.superminecraftmod.ui.review.addon_rate", 0));
        binding.ratingBar.setRating(rating);
        binding.ratingText.setText(rating + " out of 5");

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up-arrow setup is skipped when no action bar is returned.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        adapter = new ReviewAdapter();

        binding.reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL,false));
        binding.reviewsRecyclerView.setAdapter(adapter);
        binding.reviewsRecyclerView.addOnScrollListener(new ReviewScrollListener(this));
        // A swipe asks for page 0 with the same arguments as the first load, but only when no load
        // is already running.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isLoading) {
                viewModel.requestPage(0,true);
                isLoading = true;
            }
        });
        binding.writeReviewText.setOnClickListener(v -> {
            WriteReviewDialog dialog = new WriteReviewDialog(this);
            // Makes the dialog window as wide as the screen and as tall as its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        });
        binding.fab.setOnClickListener(v -> binding.reviewsRecyclerView.scrollToPosition(
                0));

        binding.retryButton.setOnClickListener(v -> viewModel.retry());
        // The id is null when the intent has no addon_id extra.
        viewModel.setAddOnId(getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.review.addon_id"));
        // The spinner follows state.loading on every update. The list and the swipe layout change
        // only once loading ends. On an error the swipe layout is hidden and the error layout is
        // shown. With no error the error layout is INVISIBLE rather than GONE, so it still takes
        // up its space.
        viewModel.getState().observe(this, state -> {
            isLoading = state.loading;
            binding.swipeRefreshLayout.setRefreshing(state.loading);
            if (!state.loading) {
                adapter.submitList(state.reviews);
                binding.swipeRefreshLayout.setVisibility(
                        state.error != null ? View.GONE : View.VISIBLE);
            }
            binding.loadErrorLayout.setVisibility(state.error == null ? View.INVISIBLE : View.VISIBLE);
        });
        // The first request starts at the adapter's item count, which is 0 here because the
        // adapter was just created. It replaces the list a kept view model holds (after a rotation).
        viewModel.requestPage(adapter.getItemCount(),
                true);
    }

    /**
     * The extra keys written here must match the keys onCreate reads, or the screen gets a null id
     * and a 0 rating.
     */
    public static void start(Context context, String addonId, double rate) {
        Intent intent = new Intent(context, ReviewActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.review.addon_id", addonId);
        intent.putExtra("com.tallatix.superminecraftmod.ui.review.addon_rate", rate);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to super.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
