/*
 * Pairs an Activity with a varargs array of views, which is empty when no views are passed.
 */
package app.ui.helpers;

import android.app.Activity;
import android.view.View;

public class ActivityViews {

    public Activity activity;
    public View[] views;

    public ActivityViews(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }
}
