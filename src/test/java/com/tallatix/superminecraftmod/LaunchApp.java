/*
 * Launches MainActivity through Robolectric's full lifecycle and waits for the Add-ons list to
 * fill. It then lays the list out by hand and prints the server, the title, the tabs and each
 * laid-out row's visible text. The texts helper, which walks a row's views, is shared with
 * StartTest.
 */
package com.tallatix.superminecraftmod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches the app in Robolectric as Android does, the Application
 * and then the launcher, against the stand-in server, and prints what the main screen shows.
 * Not part of the test run (its name matches no test pattern).
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_pager).findViewById(R.id.recyclerView);
        // The list fills from io threads, so right after setup the adapter may be missing or
        // empty; waitFor idles the main looper until rows arrive or ten seconds pass.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric runs no layout pass here; without this measure and layout, getChildCount
        // stays zero and no rows print.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        System.out.println("Server: " + SERVER.baseUrl);
        System.out.println("Title: " + activity.getTitle());
        TabLayout pages = activity.findViewById(R.id.main_tabs);
        StringBuilder tabs = new StringBuilder("Pages:");
        for (int i = 0; i < pages.getTabCount(); i++) {
            // The selected tab is bracketed, e.g. with tab 0 selected: "Pages: [Add-ons] Maps
            // Skins".
            tabs.append(i == pages.getSelectedTabPosition() ? " [" : " ").append(pages.getTabAt(i).getText())
                    .append(i == pages.getSelectedTabPosition() ? "]" : "");
        }
        System.out.println(tabs);
        System.out.println("Add-ons page, " + list.getAdapter().getItemCount() + " rows:");
        // Only rows bound by the layout are children, so fewer rows may print than the item count
        // above.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder("  -");
            texts(list.getChildAt(i), row);
            System.out.println(row);
        }
    }

    /**
     * Depth first in child order; a hidden view cuts off its whole subtree, and empty texts are
     * skipped.
     */
    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
