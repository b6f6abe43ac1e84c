/*
 * Rating dialog that shows itself as soon as it is constructed, with the stars preset to the given
 * rating. On OK it closes and sends the user either to the app's store listing or to the feedback
 * screen, depending on the stars on the bar at that moment. Building it also records had_rating in
 * Analytics.
 */
package app.addon.download;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;

import com.tallatix.superminecraftmod.ui.FeedbackActivity;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

import lib.mod.core.utils.prefs.Analytics;

public class RatingDialog extends Dialog {
    public RatingDialog(Context context, final float rating) {
        super(context);
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_review);
        setCancelable(true);
        // Recorded when the dialog is built, before any click and whatever the user picks.
        Analytics.getInstance().put("had_rating", true);
        BaseRatingBar baseRatingBar = findViewById(R.id.my_rating);
        Button button = findViewById(R.id.btn_ok);
        baseRatingBar.setRating(rating);
        button.setOnClickListener(view -> {
            dismiss();
            // The stars set on the bar when OK is pressed decide: 4 or more goes to the store,
            // anything less opens feedback instead.
            if (baseRatingBar.getRating() >= 4.0f) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    return;
                } catch (ActivityNotFoundException exception) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            } else {
                context.startActivity(new Intent(context, FeedbackActivity.class));
            }
        });
        show();
    }
}
