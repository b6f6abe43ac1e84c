/*
 * Hosts the home screen: a ViewPager fed by MainPagerAdapter, tabs labelled from TITLES, the
 * toolbar menu and a MaterialSearchView. onCreate builds the pager and search listener first;
 * onCreateOptionsMenu then attaches the search view to the inflated search item, so the view must
 * already be found by then. The pager's current position is the shared state that drives both
 * actions: it picks the search screen on submit and is the value posted when the sort item is
 * tapped. On the first launch, a preference flag starts the tutorial once.
 */
package com.tallatix.superminecraftmod;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchActivity;
import com.tallatix.superminecraftmod.ui.shop.ShopsFragment;
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity;
import com.tallatix.superminecraftmod.ui.video.VideosFragment;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoActivity;

import app.addon.download.RatingDialog;
import app.addon.manager.AddonManagerFragment;
import app.addon.maps.MapsFragment;
import app.skins.SkinsFragment;
import app.ui.addonlist.AddOnsFragment;
import app.ui.helpers.model.IntHolder;

import lib.mod.core.utils.prefs.Analytics;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: a pager with the Add-ons, Maps, Skins, My Add-ons, Videos and Shop pages, and the
 * home menu (search, sort of the current page, rate the app). The tutorial opens on the first start.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Page titles in pager order. The position is the IntHolder value each page's sort reacts to.
     */
    public static final String[] TITLES = {"Add-ons", "Maps", "Skins", "My Add-ons", "Videos", "Shop"};

    /**
     * Found in onCreate and tied to the toolbar's search item in onCreateOptionsMenu, which
     * Android calls after onCreate.
     */
    public MaterialSearchView searchView;
    /**
     * Its current item is read on every search submit and every sort tap, so the page order in
     * getItem decides what those actions do.
     */
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        searchView = findViewById(R.id.search_view);
        viewPager = findViewById(R.id.main_pager);
        // A new adapter is built on each onCreate; FragmentStatePagerAdapter restores the saved
        // fragments' state through this FragmentManager.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.main_tabs);
        // The tab labels come from MainPagerAdapter.getPageTitle, so their order follows TITLES.
        tabs.setupWithViewPager(viewPager);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The Videos page searches videos, every other page searches add-ons.
                if (viewPager.getCurrentItem() == 4) {
                    // Position 4 is "Videos" in TITLES; reordering the pages without changing this
                    // number sends video queries to the add-on search.
                    SearchVideoActivity.start(MainActivity.this, query);
                } else {
                    AddonSearchActivity.start(MainActivity.this, query);
                }
                // Closes the search overlay after the screen is started, so going back returns to
                // the pager with the search closed.
                searchView.closeSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true with no work means typing does nothing; only a submitted query
                // opens a search screen.
                return true;
            }
        });

        Analytics analytics = Analytics.getInstance();
        // The flag is written before the tutorial starts, so recreating this activity, for example
        // on rotation, does not open the tutorial again.
        if (!analytics.preferences.getBoolean("tutorial_shown", false)) {
            analytics.put("tutorial_shown", true);
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Needs the item from the menu just inflated; without this call the toolbar icon has no
        // search view to open.
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // The page whose position equals the value opens its sort.
                EventBus.getDefault().post(new IntHolder(viewPager.getCurrentItem()));
                return true;
            case R.id.action_review:
                new RatingDialog(this, 0f);
                return true;
        }
        // Any other item, such as the home button, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public static class MainPagerAdapter extends FragmentStatePagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            // Only the visible page reaches the resumed state; neighbours the pager keeps are held
            // at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new AddOnsFragment();
                case 1:
                    return new MapsFragment();
                case 2:
                    return new SkinsFragment();
                case 3:
                    return new AddonManagerFragment();
                case 4:
                    return new VideosFragment();
                default:
                    // Position 5 and any other number fall through to the shop page, so a title
                    // added to TITLES without its own case also shows a ShopsFragment.
                    return new ShopsFragment();
            }
        }

        @Override
        public int getCount() {
            // Six titles give six pages, and getItem has to cover each position from 0 to 5.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
