/*
 * Runs a step-by-step tutorial in a ViewPager with one TutorialFragment per step. onCreate builds
 * each fragment from the same index i in three parallel arrays and passes the title, text and
 * image to it through an arguments bundle. The next button moves forward one page, or closes the
 * activity on the last page. The loop runs IMAGES.length times, so TEXTS and TITLES must be at
 * least as long; all three now hold 11 entries.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {
    /**
     * Drawable ids. Entry i is the picture for page i, matched by entry i of TEXTS and TITLES.
     */
    public static final int[] IMAGES = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
            R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10, R.drawable.img11};
    public static final String[] TEXTS = {"Choose addon you want to install",
            "Select the package you want to download",
            "After the download is completed, select to install the addon",
            "Select Minecraft to install addon",
            "For addons need coins to unlock, try to earn more coins by watching ads or buy in-app",
            "Click WATCH to start see Reward Ads, you must see done to receive reward",
            "Bonus coins have been added to your wallet, use it to unlock addon",
            "You can also buy in-app purchases",
            "Click Unlock to unlock addon you want to install",
            "CLick Ok to use you coins to unlock addon",
            "Addon unlock successfully"};
    public static final String[] TITLES = {"Install Addon", "Install Addon", "Install Addon", "Install Addon", "Earn Coin",
            "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin", "Earn Coin"};

    @BindView(R.id.btn_next)
    public ImageView btnNext;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Filled once in onCreate and handed to the pager adapter as the same list object.
     */
    public List<TutorialFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Binds from the activity's window, so it must come after setContentView.
        ButterKnife.bind(this);
        for (int i = 0; i < IMAGES.length; i++) {
            TutorialFragment fragment = new TutorialFragment();
            Bundle args = new Bundle();
            args.putString("title", TITLES[i]);
            args.putString("text", TEXTS[i]);
            args.putInt("image", IMAGES[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // Only the page on screen is resumed. The other pages stay no further than started.
        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        btnNext.setOnClickListener(view -> {
            // With 11 pages the last index is 10, so a press there finishes the activity. A press
            // on page 3 moves to page 4.
            if (viewPager.getCurrentItem() == fragments.size() - 1) {
                finish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * Pager over the given fragment list. getCount() returns its size and getItem(int) the fragment at that
     * position, so the list must not change while the pager shows it.
     */
    public static class TutorialPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object the activity filled, not a copy.
         */
        public List<TutorialFragment> fragments;

        public TutorialPagerAdapter(FragmentManager fragmentManager, int behavior,
                                    List<TutorialFragment> fragments) {
            super(fragmentManager, behavior);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
