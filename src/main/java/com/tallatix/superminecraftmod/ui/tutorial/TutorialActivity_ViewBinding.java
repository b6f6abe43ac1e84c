/*
 * Fills TutorialActivity's pager and next-button fields and clears them on unbind. Binding runs
 * once in a constructor, and unbind may run only once.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class TutorialActivity_ViewBinding implements Unbinder {
    public TutorialActivity target;

    @UiThread
    public TutorialActivity_ViewBinding(TutorialActivity target) {
        // Uses the window's decor view as the root, so the whole layout is searched. It must run
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the exception message when the view is missing or has
        // the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
    }

    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.btnNext = null;
    }
}
