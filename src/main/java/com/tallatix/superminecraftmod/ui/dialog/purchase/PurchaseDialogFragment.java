/*
 * Runs a full-screen purchase dialog with a list of subscription options, an auto-advancing image
 * carousel and scrollable policy text. onCreate makes one DownloadKey per SKU in
 * BillingManager.downloadSkus. onCreateView binds the views and creates the list and pager
 * adapters. onViewCreated subscribes to purchasesSubject to attach purchase details to those keys,
 * sets the billing result listener, builds slides from the host activity's first image list, and
 * starts a timer that advances the pager. The context comes from onAttach and is cleared in
 * onDetach, and both subscriptions are disposed in onDestroyView.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;

import app.addon.download.key.DownloadKey;
import app.ui.helpers.PurchaseConfig;
import app.billing.BillingManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import d.b.a.a.a0;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PurchaseDialogFragment extends DialogFragment {
    @BindView(R.id.purchase_rv) public RecyclerView purchaseRv;
    @BindView(R.id.view_pager) public ViewPager viewPager;
    @BindView(R.id.tab_layout) public TabLayout tabLayout;
    @BindView(R.id.tv_policy) public TextView tvPolicy;


    /**
     * Holds the purchase and image subscriptions so onDestroyView can end both at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public List<DownloadKey> items = new ArrayList<>();

    public PurchaseItemAdapter itemAdapter;

    public Context context;

    public BillingManager billingManager = BillingManager.getInstance();

    public PurchasePagerAdapter pagerAdapter;

    /**
     * The page the timer shows next; onPageSelected also writes it when the pager changes page.
     */
    public int currentPage = 0;

    public List<ImageSlideFragment> slides = new ArrayList<>();

    /**
     * Used as carousel captions, cycled in order over the slides.
     */
    public String[] featureLabels = {
            "No Limit Install",
            "Free trial version",
            "Cancel subscription anytime",
            "Addons update daily"
    };

    public PurchaseDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Items are only built on a fresh start, so after recreation from saved state the list
        // begins empty.
        if (savedInstanceState == null) {
            // PurchaseConfig.buttonLabels is indexed by SKU position, so it needs at least as many
            // entries as downloadSkus. Each item gets a random gradient, and its null first
            // argument means no purchase details yet, which keeps the adapter from showing a
            // price.
            for (int i = 0; i < BillingManager.downloadSkus.size(); i++) {
                items.add(
                        new DownloadKey(null, BillingManager.downloadSkus.get(i), PurchaseConfig.gradientIds[new Random().nextInt(PurchaseConfig.gradientIds.length)], PurchaseConfig.buttonLabels[i])
                );
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disposables.add(
            billingManager.purchasesSubject
                    .subscribe(purchases -> {
                       // A null or empty emission is ignored, and the list keeps what it showed
                       // before.
                       if (purchases != null && !purchases.isEmpty()) {
                           Map<String, a0> purchaseMap = Stream.of(purchases).collect(Collectors.toMap(a0::a));
                           try {
                               // Each key is rebuilt with the matching entry, looked up by its
                               // url, as its first argument. If any SKU has no entry,
                               // requireNonNull throws, the catch below swallows it, and nothing
                               // is submitted for that emission.
                               List<DownloadKey> v = Stream.of(items).map(key -> new DownloadKey(Objects.requireNonNull(purchaseMap.get(key.url)), key.url, key.index, key.tag)).toList();
                               itemAdapter.submitList(v, null);
                           } catch (NullPointerException e) {
                               e.printStackTrace();
                           }
                       }
                    })
        );

        // The listener is assigned on the shared BillingManager instance, replacing any earlier
        // one. On success the dialog closes, and on failure a toast is shown using the context
        // held since onAttach.
        billingManager.listener = new BillingManager.PurchaseStatusListener() {
            @Override
            public void onSkuDetailsLoaded(boolean skuDetailsLoaded) {
            }

            @Override
            public void onPurchaseFinished(boolean purchaseSuccess) {
                if (purchaseSuccess) {
                    dismiss();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The cast requires the host activity to be an AddonDetailActivity. Because of take(1),
        // only the first image list builds slides, and the result is handled on the main thread.
        disposables.add(
                ((AddonDetailActivity) context).imagesSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe(images -> {
                            // count cycles through featureLabels. For example, with four labels
                            // and six images, the captions are labels 0, 1, 2, 3, 0, 1.
                            int count = 0;
                            for (int i = 0; i < images.size(); i++) {
                                if (count == featureLabels.length) count = 0;
                                ImageSlideFragment fragment = new ImageSlideFragment();
                                Bundle args = new Bundle();
                                // These keys must equal ImageSlideFragment's private constants, or
                                // the slide shows neither image nor caption.
                                args.putString("com.tallatix.superminecraftmod.ui.dialog.purchase.image_url", images.get(i).getUrl());
                                args.putString("com.tallatix.superminecraftmod.ui.dialog.purchase.text", featureLabels[count]);
                                fragment.setArguments(args);
                                slides.add(fragment);
                                count++;
                            }
                            // Swapping in the list and notifying is what makes getCount report the
                            // new slides.
                            pagerAdapter.slides = slides;
                            pagerAdapter.notifyDataSetChanged();
                        })
        );

        // The Handler takes the looper of the thread running onViewCreated, the main thread, so
        // the runnable can touch viewPager even though the Timer thread only posts it.
        final Handler handler = new Handler();
        final Runnable runnable = () -> {
            // Wraps around at the end. For example, with three slides the pages shown are 0, 1, 2,
            // and when currentPage reaches 3 it resets to 0.
            if (currentPage == slides.size()) {
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage++, true);
        };
        // The first tick comes after 1000 ms, then one every 1500 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 1000, 1500);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_purchase, container, false);
        ButterKnife.bind(this, view);
        itemAdapter = new PurchaseItemAdapter(key -> {
            // The tapped key's source, the purchase detail attached from purchasesSubject, is what
            // the billing flow launches with. The null return only satisfies the Void type.
            BillingManager.getInstance().launchBillingFlow(requireActivity(), key.source);
            return null;
        });

        purchaseRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        purchaseRv.setHasFixedSize(true);
        purchaseRv.setAdapter(itemAdapter);
        // With this behaviour, only the visible slide is moved to the resumed state.
        pagerAdapter = new PurchasePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager, giving one tab indicator per page.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Lets long policy text scroll inside its TextView.
        tvPolicy.setMovementMethod(new ScrollingMovementMethod());
        tvPolicy.setText(context.getResources().getString(R.string.policy_text));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but keeps the container usable if the view is
        // created again.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the billing listener and the link clicks would find a null context.
        context = null;
    }

    /**
     * Serves slide fragments by position from a list that the dialog replaces once images arrive;
     * getCount is 0 until then.
     */
    public static class PurchasePagerAdapter extends FragmentStatePagerAdapter {

        public List<ImageSlideFragment> slides = new ArrayList<>();

        public PurchasePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }

    }

}
