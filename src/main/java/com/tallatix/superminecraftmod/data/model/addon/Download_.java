package com.tallatix.superminecraftmod.data.model.addon;

import android.widget.TextView;

import app.ui.helpers.TextFormatter;

/**
 * The download statistic of an add-on (stat.download).
 */
public class Download_ {
    public long count;

    public long getCount() {
        return count;
    }

    // Binding adapter: the count with a metric suffix, e.g. 1500 -> "1.5k"
    public static void setDownloadCountAddon(TextView textView, double count) {
        textView.setText(TextFormatter.formatCount((long) count));
    }
}
