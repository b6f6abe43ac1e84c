/*
 * Shows the player's coin balance and a vertical list with one row per coin SKU. onCreateView
 * inflates the layout and fills the annotated view fields through ButterKnife. onViewCreated then
 * gets a view model scoped to this fragment and observes its balance. It also gives the list an
 * adapter built from the static BillingManager.coinSkus. The view fields are usable only after
 * onCreateView has bound them.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.billing.BillingManager;
import app.shops.ShopsViewModel;

import common.helpers.AppHelper;

/**
 * The coin shop: the coin balance and one row per coin SKU. Its views are bound by
 * ShopsFragment_ViewBinding.
 */
public class ShopsFragment extends Fragment {
    @BindView(R.id.coins_text_view) public TextView textViewCoins;
    @BindView(R.id.coins_recycler) public RecyclerView recyclerView;

    public ShopsViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // Fills textViewCoins and recyclerView, which onViewCreated uses next.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment as the owner keeps the view model across configuration changes
        // without sharing it with the activity.
        viewModel = new ViewModelProvider(this, AppHelper.getViewModelFactory(requireContext())).get(ShopsViewModel.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        // String.valueOf turns a null amount into the text "null".
        viewModel.amount.observe(getViewLifecycleOwner(), amount -> textViewCoins.setText(String.valueOf(amount)));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new CoinsAdapter(BillingManager.coinSkus));
    }
}
