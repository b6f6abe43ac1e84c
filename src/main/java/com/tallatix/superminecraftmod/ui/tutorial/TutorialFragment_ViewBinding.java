/*
 * Fills TutorialFragment's image, title and message fields from its inflated view, and clears them
 * on unbind. Lookups run in the constructor, and unbind may run only once.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

public class TutorialFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    public TutorialFragment target;

    @UiThread
    public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when its id is missing or has the wrong
        // view type.
        target.imgTutorial = Utils.findRequiredViewAsType(source, R.id.img_tutorial, "field 'imgTutorial'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tutorial, "field 'tvTitle'", TextView.class);
        target.tvMess = Utils.findRequiredViewAsType(source, R.id.mess_tutorial, "field 'tvMess'", TextView.class);
    }

    @Override
    public void unbind() {
        TutorialFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTutorial = null;
        target.tvTitle = null;
        target.tvMess = null;
    }
}
